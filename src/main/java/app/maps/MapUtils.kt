/*
 * Gathers stateless helpers in a companion object, alongside five abstract update operations that
 * subclasses implement. jitterLocation draws a distance and a bearing and hands them to
 * destinationPoint. packRangeChecked is the shared validator behind normalizePacked and
 * coerceRange, and the array helpers pair with the index and range checks. Other helpers parse
 * provider credentials from JSON, copy streams and list files, look up Android parent activities,
 * and build coroutines and results. The only mutable fields are the icon caches, which the icon
 * getters fill on first call; apart from those and the f field that intercepted writes onto its
 * argument, no helper keeps state between calls.
 */
package app.maps

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import device.SimInfo
import environment.EnvironmentSource
import environment.SimEnvironment
import environment.SimFilterResult
import providers.CredentialEntry
import providers.ProviderCredentials
import simulation.scheme.ListHelper
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/** Shared utility functions plus the atomic update operations implemented by subclasses. */
abstract class MapUtils {

    /**
     * Subclasses supply these five writes; the three cas variants report through their Boolean
     * result whether the write took effect.
     */
    abstract fun putNext(waiter: Y0.f_2, next: Y0.f_2?)

    abstract fun putThread(waiter: Y0.f_2, thread: Thread?)

    abstract fun casListeners(future: Y0.g_2, update: Y0.c_2?): Boolean

    abstract fun casValue(future: Y0.g_2, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: Y0.g_2, expect: Y0.f_2?, update: Y0.f_2?): Boolean

    companion object {

        // Lazily built icon caches.
        @JvmField
        var firstIconCache: ImageVector? = null

        @JvmField
        var refreshIconCache: ImageVector? = null

        @JvmField
        var searchIconCache: ImageVector? = null

        @JvmField
        var fourthIconCache: ImageVector? = null

        @JvmField
        var fifthIconCache: ImageVector? = null

        @JvmField
        var sixthIconCache: ImageVector? = null

        @JvmField
        var seventhIconCache: ImageVector? = null

        /** Check whether a codepoint is a Unicode Pd, Pc, Po, Ps, Pe, Pf, or Pi punctuation character. */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            // Character.getType returns an Int while the category constants are Bytes, hence each
            // toInt; for example '-' (dash) gives true and '$' (currency symbol) gives false.
            val type = Character.getType(codePoint)
            return type == Character.DASH_PUNCTUATION.toInt()
                    || type == Character.CONNECTOR_PUNCTUATION.toInt()
                    || type == Character.OTHER_PUNCTUATION.toInt()
                    || type == Character.END_PUNCTUATION.toInt()
                    || type == Character.START_PUNCTUATION.toInt()
                    || type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
                    || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt()
        }

        /**
         * Calculate geographic destination given start coords, bearing, and distance.
         * A non-positive distance returns the start point unchanged.
         */
        @JvmStatic
        fun destinationPoint(
            lat: Double,
            lng: Double,
            bearing: Double,
            distanceM: Double,
        ): Pair<Double, Double> {
            // Returning early also avoids the trigonometry for a zero offset, which jitterLocation
            // produces whenever its distance draw is 0.
            if (distanceM <= 0.0) return Pair(lat, lng)
            // Angular distance on a sphere with the WGS84 equatorial radius.
            val angularDistance = distanceM / 6.378137E06
            val lat1 = Math.toRadians(lat)
            val lng1 = Math.toRadians(lng)
            // bearing is used directly in sin and cos, so it must be in radians measured from
            // north; jitterLocation passes a fraction of 2π.
            val lat2 = asin(
                sin(lat1) * cos(angularDistance) +
                        cos(lat1) * sin(angularDistance) * cos(bearing),
            )
            val lng2 = lng1 + atan2(
                sin(bearing) * sin(angularDistance) * cos(lat1),
                cos(angularDistance) - sin(lat1) * sin(lat2),
            )
            // asin already yields values within ±π/2, so the clamp only keeps the degree result
            // inside [-90, 90] against rounding.
            val latOut = Math.toDegrees(lat2).coerceIn(-90.0, 90.0)
            // Wraps longitude into [-180, 180); the inner +360 handles negative remainders, e.g.
            // 190 gives (370 % 360 + 360) % 360 - 180 = -170, and -190 gives (-10 + 360) % 360 -
            // 180 = 170.
            val lngOut = ((Math.toDegrees(lng2) + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
            return Pair(latOut, lngOut)
        }

        /**
         * Apply noise jitter to a location based on the provided settings and seed.
         * Uses two decorrelated uniform draws to produce a uniform-in-disc offset.
         */
        @JvmStatic
        fun jitterLocation(
            lat: Double,
            lng: Double,
            settings: ListHelper,
            dateStr: String,
            endTimeNanos: Long,
            travelTimeNanos: Long,
            stepIndex: Long,
        ): Pair<Double, Double> {
            val effective = settings.effective()
            if (!effective.enabled) return Pair(lat, lng)
            // Mode ordinal 0 buckets by whole minutes of travel time, e.g. 150e9 ns gives 2, so
            // every call within the same minute passes the same timeStep; mode 1 uses the caller's
            // step counter instead.
            val timeStep: Long = when (effective.mode.ordinal) {
                0 -> travelTimeNanos / 60000000000L
                1 -> stepIndex
                else -> throw NoWhenBranchMatchedException()
            }
            // Both draws share dateStr, endTimeNanos and timeStep and differ only in their
            // constant argument, which is what keeps distance and direction from being the same
            // number.
            val uDist = SeededRandom.uniform(dateStr, endTimeNanos, 1380011588L, timeStep)
            val uDir = SeededRandom.uniform(dateStr, endTimeNanos, 1111834962L, timeStep)
            // Taking the square root makes the offset uniform over the disc's area rather than
            // bunched at the center, since area grows with radius squared; uDist 0.25 lands at
            // half the radius.
            val displacement = sqrt(uDist) * effective.radiusMeters
            val bearing = uDir * 6.283185307179586
            return destinationPoint(lat, lng, bearing, displacement)
        }

        /** Returns the set builder itself if it holds elements, otherwise the shared empty instance. */
        @JvmStatic
        fun ifNotEmpty(builder: J2.j_2): J2.j_2 {
            // c() is called on the backing before its l count is read; l > 0 keeps the builder,
            // otherwise the shared J2.j_2.e is returned.
            val backing = builder.d
            backing.c()
            return if (backing.l > 0) builder else J2.j_2.e
        }

        /**
         * Extract a 5-bit integer chunk from a packed LSB value.
         * Returns `0x1F & (lsb shr shift)`.
         *
         * @param lsb Packed 32-bit integer containing the chunk data.
         * @param shift Bit offset of the 5-bit window to extract.
         */
        @JvmStatic
        fun extractBits(lsb: Int, shift: Int): Int {
            // The mask keeps the five bits starting at shift, e.g. lsb 992 (0b1111100000) with
            // shift 5 gives 31; shr is arithmetic, so a shift near 31 on a negative value yields
            // copied sign bits.
            return (lsb shr shift) and 0x001F
        }

        /**
         * Clears the half-open range [fromIndex, toIndex); equal indices clear nothing, and bounds
         * are enforced only by the array access itself.
         */
        @JvmStatic
        fun fillNulls(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        @JvmStatic
        fun getRefreshIcon(): ImageVector {
            // The first call builds the 24×24 vector and stores it in refreshIconCache; later
            // calls return that stored instance.
            val cached = refreshIconCache
            if (cached != null) return cached
            val builder = ImageVector.Builder(
                name = "Filled.Refresh",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            )
            val path = PathBuilder().apply {
                moveTo(17.65f, 6.35f)
                curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                horizontalLineToRelative(-2.08f)
                curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                lineTo(13.0f, 11.0f)
                horizontalLineToRelative(7.0f)
                verticalLineTo(4.0f)
                lineToRelative(-2.35f, 2.35f)
                close()
            }
            builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
            val icon = builder.build()
            refreshIconCache = icon
            return icon
        }

        @JvmStatic
        fun getSearchIcon(): ImageVector {
            // Same lazy pattern as getRefreshIcon, but stored in searchIconCache; the second
            // subpath draws the inner circle of the lens.
            val cached = searchIconCache
            if (cached != null) return cached
            val builder = ImageVector.Builder(
                name = "Filled.Search",
                defaultWidth = 24.0f.dp,
                defaultHeight = 24.0f.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
            )
            val path = PathBuilder().apply {
                moveTo(15.5f, 14.0f)
                horizontalLineToRelative(-0.79f)
                lineToRelative(-0.28f, -0.27f)
                curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lineToRelative(0.27f, 0.28f)
                verticalLineToRelative(0.79f)
                lineToRelative(5.0f, 4.99f)
                lineTo(20.49f, 19.0f)
                lineToRelative(-4.99f, -5.0f)
                close()
                moveTo(9.5f, 14.0f)
                curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                close()
            }
            builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
            val icon = builder.build()
            searchIconCache = icon
            return icon
        }

        /** Returns the continuation wrapped by its interceptor, caching the result on the continuation. */
        @JvmStatic
        fun intercepted(continuation: L2.c_2): L2.c_2 {
            // Any continuation that is not an N2.c_2 is returned unchanged, without lookup or
            // caching.
            val impl = continuation as? N2.c_2 ?: return continuation
            val cached = impl.f
            if (cached != null) return cached
            // The interceptor is looked up in the context returned by o() using the key L2.d_2.d;
            // when none is found the continuation itself becomes the cached result.
            val interceptor = impl.o().f(L2.d_2.d) as L2.e_2?
            val result: L2.c_2 = if (interceptor != null) {
                k3.g_2(interceptor as f3.s_2, impl)
            } else {
                impl
            }
            // Storing the result in f makes later calls return the same object without repeating
            // the lookup.
            impl.f = result
            return result
        }

        @JvmStatic
        fun transformFlow(block: V2.e_2, transform: V2.c_2): C.x_2 {
            val flow = A.C_2(block)
            return C.x_2(flow, 19, transform)
        }

        @JvmStatic
        fun findRenderFiles(dir: File): List<File> {
            // listFiles returns null when dir is not a readable directory, which yields an empty
            // list here.
            val files = dir.listFiles() ?: emptyArray()
            val list = ArrayList<File>()
            for (f in files) {
                if (f.isFile) {
                    // The whole name must match, so render-3-17.jsonl and
                    // render-3-17.jsonl.previous qualify but render-3.jsonl does not.
                    val pattern = Pattern.compile("render-[0-9]+-[0-9]+\\.jsonl(\\.previous)?")
                    if (pattern.matcher(f.name).matches()) {
                        list.add(f)
                    }
                }
            }
            // The sort compares names as strings, so render-10-1.jsonl comes before
            // render-2-1.jsonl.
            return list.sortedWith(compareBy { it.name })
        }

        /** Parses provider entries, silently skipping any entry that is malformed. */
        @JvmStatic
        fun parseProviders(array: JSONArray): List<CredentialEntry> = buildList {
            for (i in 0..<array.length()) {
                // Any exception inside this block, such as a missing key, a wrong type or an
                // unknown provider failing require, drops only that entry while the loop
                // continues.
                runCatching {
                    val obj = array.getJSONObject(i)
                    val provider = obj.getString("provider")
                    require(provider in setOf("osm", "baidu", "amap", "google"))
                    val id = obj.getString("id")
                    // Names longer than 40 characters are cut to their first 40; shorter names are
                    // kept whole.
                    val name = obj.getString("name").take(40)
                    val credentials = parseCredentials(obj.getJSONObject("credentials"))
                    val createdAt = obj.getString("createdAt")
                    add(CredentialEntry(id, name, provider, credentials, createdAt))
                }
            }
        }

        @JvmStatic
        fun parseCredentials(obj: JSONObject): ProviderCredentials {
            // optString does not throw on a missing key, unlike the getString calls in
            // parseProviders, so an entry parses even when some or all of these keys are absent.
            return ProviderCredentials(
                obj.optString("baiduAk"),
                obj.optString("amapWebKey"),
                obj.optString("amapSecurityCode"),
                obj.optString("googleWebKey"),
            )
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            // The set is immutable and may hold a single null.
            return Collections.singleton(element)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Pairs with createFailure: a value built there has its d rethrown here, while any
            // other value, including null, returns normally.
            if (value is H2.i_2) {
                throw value.d
            }
        }

        @JvmStatic
        fun normalizePacked(x: Long): Long {
            // Splits x into its high and low 32-bit halves and repacks them, so the same value
            // comes back unless a half has bit 31 set, which reads as a negative Int and makes
            // packRangeChecked throw.
            return packRangeChecked((x shr 32).toInt(), (x and 0xFFFFFFFFL).toInt())
        }

        @JvmStatic
        fun packFloats(a: Float, b: Float): Long {
            // b's bits are masked so that sign extension does not overwrite a's half; the result
            // is identical to packFloats.
            return a.toRawBits().toLong() shl 32 or (b.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        fun packFloatsAlt(a: Float, b: Float): Long {
            return a.toRawBits().toLong() shl 32 or (b.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        fun packInts(a: Int, b: Int): Long {
            // Without the mask a negative b would fill the high half with ones; packInts(1, -1)
            // gives 0x00000001FFFFFFFF.
            return a.toLong() shl 32 or (b.toLong() and 4294967295L)
        }

        @JvmStatic
        fun packRangeChecked(startInclusive: Int, endExclusive: Int): Long {
            // Start and end are both checked for negativity but not against each other, so start
            // greater than end packs without error.
            if (startInclusive < 0) {
                throw IllegalArgumentException("start cannot be negative. [start: $startInclusive, end: $endExclusive]")
            }
            if (endExclusive < 0) {
                throw IllegalArgumentException("end cannot be negative. [start: $startInclusive, end: $endExclusive]")
            }
            return (startInclusive.toLong() shl 32) or (endExclusive.toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun insertTwo(ref: Array<Any?>, i: Int, value: Any?, extra: Any?): Array<Any?> {
            val copy = arrayOfNulls<Any>(ref.size + 2)
            // Copies the prefix [0, i) and moves the suffix up by two, leaving slots i and i+1
            // free; ref [a, b] with i = 1 becomes [a, value, extra, b]. i must lie in 0..ref.size.
            ref.copyInto(copy, endIndex = i)
            ref.copyInto(copy, i + 2, i, ref.size)
            copy[i] = value
            copy[i + 1] = extra
            return copy
        }

        @JvmStatic
        fun removeTwo(i: Int, ref: Array<Any?>): Array<Any?> {
            // Drops elements i and i+1; needs ref.size ≥ 2 and i + 2 ≤ ref.size, otherwise the
            // allocation or the copy throws.
            val result = arrayOfNulls<Any>(ref.size - 2)
            ref.copyInto(result, endIndex = i)
            ref.copyInto(result, i, i + 2, ref.size)
            return result
        }

        @JvmStatic
        fun removeAt(i: Int, ref: Array<Any?>): Array<Any?> {
            // Drops element i by shifting the tail down one slot; an empty ref fails at allocation
            // with a negative size.
            val result = arrayOfNulls<Any>(ref.size - 1)
            ref.copyInto(result, endIndex = i)
            ref.copyInto(result, i, i + 1, ref.size)
            return result
        }

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, other: List<Any?>): Boolean {
            // A length that differs from the list's size returns false at once; otherwise offset +
            // length must fit in array.
            if (length != other.size) return false
            for (i in 0 ..< length) {
                // Elements are compared with ==, which calls equals and treats two nulls as equal.
                if (array[offset + i] == other[i]) continue
                return false
            }
            return true
        }

        @JvmStatic
        fun collectionToString(array: Array<Any?>, offset: Int, length: Int, seen: I2.h_2): String {
            // The capacity is only a size hint, roughly three characters per element plus the
            // brackets.
            val sb = StringBuilder(length * 3 + 2)
            sb.append("[")
            for (k in 0..<length) {
                if (k > 0) {
                    sb.append(", ")
                }
                val element = array[offset + k]
                // The identity check lets a collection that contains itself print a placeholder
                // instead of rendering itself again.
                if (element === seen) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        /**
         * Captures an environment for each SIM; SIMs whose capture fails or yields an
         * environment for a different SIM are reported as failures. Cancellation is rethrown.
         */
        @JvmStatic
        suspend fun filterSimEnvironments(
            sims: ArrayList<SimInfo>,
            source: EnvironmentSource,
        ): SimFilterResult {
            // Up to eight SIMs with distinct subscriptionIds are accepted; otherwise
            // IllegalArgumentException is thrown before any capture begins.
            require(sims.size <= 8 && sims.map { it.subscriptionId }.toSet().size == sims.size)

            val successes = mutableListOf<SimEnvironment>()
            val failures = mutableListOf<SimInfo>()

            for (sim in sims) {
                try {
                    val env = source.capture(sim)
                    // A failed check throws IllegalStateException, which the generic Exception
                    // handler below turns into a failure for this SIM.
                    check(
                        env.snapshot.sourceSim == sim &&
                                env.snapshot.otherSims.isEmpty(),
                    ) { "Captured environment does not belong to the requested source SIM" }
                    successes.add(env)
                } catch (e: f3.q0_2) {
                    failures.add(sim)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failures.add(sim)
                }
            }
            // Both lists keep the input order of sims, and each SIM lands in exactly one of them.
            return SimFilterResult(
                successes.toList(),
                failures.toList(),
            )
        }

        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            // Valid element indices are 0 until size, so size 0 rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkIndex, index == size is allowed, as a position just past the last
            // element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are tested before order, so fromIndex -1 with toIndex 0 raises
            // IndexOutOfBoundsException, while 5 and 3 within size 10 raise
            // IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun checkRangeBounds(startInclusive: Int, endExclusive: Int, size: Int) {
            // Same two-stage check as checkRange: bounds first, then order; equal indices describe
            // an empty range and pass.
            if (startInclusive < 0 || endExclusive > size) {
                throw IndexOutOfBoundsException("fromIndex: $startInclusive, toIndex: $endExclusive, size: $size")
            }
            if (startInclusive > endExclusive) {
                throw IllegalArgumentException("fromIndex: $startInclusive > toIndex: $endExclusive")
            }
        }

        /** Clamps both halves of a packed range into [0, capacity]; returns the input if unchanged. */
        @JvmStatic
        fun coerceRange(x: Long, capacity: Int): Long {
            // Halves are clamped independently, so start 12 and end 3 with capacity 10 become (10,
            // 3); order is not enforced.
            val start = (x shr 32).toInt()
            val coercedStart = start.coerceIn(0, capacity)
            val end = (x and 0xFFFFFFFFL).toInt()
            val coercedEnd = end.coerceIn(0, capacity)
            // An input already within [0, capacity] is returned as is, skipping the repack.
            if (coercedStart == start && coercedEnd == end) {
                return x
            }
            return packRangeChecked(coercedStart, coercedEnd)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream) {
            val buffer = ByteArray(8192)
            var bytes = input.read(buffer)
            // read returns -1 at end of stream; a 0-byte read writes nothing and loops again.
            // Neither stream is flushed or closed here, so the caller keeps ownership of both.
            while (bytes >= 0) {
                output.write(buffer, 0, bytes)
                bytes = input.read(buffer)
            }
        }

        @JvmStatic
        fun createCoroutineUnintercepted(receiver: L2.c_2, completion: L2.c_2, block: V2.e_2): L2.c_2 {
            // Three cases: a block that is an N2.a_2 builds the result itself through a, a
            // completion whose context is exactly L2.i_2.d gets M2.b_2, and any other context is
            // passed into M2.c_2.
            if (block is N2.a_2) {
                return block.a(completion, receiver)
            }
            val context = completion.o()
            if (context === L2.i_2.d) {
                return M2.b_2(completion, receiver, block)
            }
            return M2.c_2(completion, context, block, receiver)
        }

        @JvmStatic
        fun createFailure(exception: Throwable): H2.i_2 {
            return H2.i_2(exception)
        }

        @JvmStatic
        fun createLocationManager(context: Context): M0.e_2 {
            val permissionManager = A1.g_2()
            // M0.l_2.a.a is queried only on API level S and above; older devices pass 0.
            val debugModeEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) M0.l_2.a.a(context) else 0
            val boostExecutionLatencyDebugModeEnabled = M0.a_2(debugModeEnabled)
            return M0.e_2(permissionManager, boostExecutionLatencyDebugModeEnabled)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityIntent(ctx: Context, spec: ComponentName): Intent? {
            // A spec without a declared parent yields null, and the parent is looked up in the
            // same package as spec.
            val parentClassName = getParentActivityName(ctx, spec) ?: return null
            val component = ComponentName(spec.packageName, parentClassName)
            // A parent that itself has no parent is started as a main activity.
            if (getParentActivityName(ctx, component) == null) {
                return Intent.makeMainActivity(component)
            }
            return Intent().setComponent(component)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(ctx: Context, spec: ComponentName): String? {
            // Throws NameNotFoundException when spec is not a registered activity; the flags value
            // is passed to the package manager unchanged.
            val info = ctx.packageManager.getActivityInfo(spec, 269222528)
            // The manifest attribute takes precedence, and the metadata key is read only when the
            // attribute is absent.
            if (info.parentActivityName != null) {
                return info.parentActivityName
            }
            val data = info.metaData ?: return null
            val parentActivity = data.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A leading '.' marks a name relative to the app's package, so ".Main" in package
            // app.demo becomes app.demo.Main; any other name is returned as written.
            return if (parentActivity[0] == '.') {
                ctx.packageName + parentActivity
            } else {
                parentActivity
            }
        }
    }
}
