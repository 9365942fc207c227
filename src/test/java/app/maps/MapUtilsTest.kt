/*
 * Checks the MapUtils helpers one group per test: jitter and destination points, provider parsing,
 * render file listing, SIM filtering, icons, array slots, index checks, packed longs, streams,
 * punctuation, parent activities, and coroutine, flow, result and set helpers. Each test calls a
 * helper with small inputs and checks exact outputs or the thrown exception type, with Robolectric
 * supplying Android objects and runBlocking driving the suspend filter.
 */
package app.maps

import android.app.Application
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import device.SimInfo
import environment.EnvironmentSnapshot
import environment.EnvironmentSource
import environment.SimEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import simulation.scheme.ListHelper
import simulation.scheme.NoiseMode

@RunWith(RobolectricTestRunner::class)
class MapUtilsTest {
    /**
     * Measures jitter against the start by turning both pairs into GeoPoints for
     * RouteMath.distanceMeters.
     */
    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>) =
        app.geo.RouteMath.distanceMeters(app.route.GeoPoint(a.first, a.second), app.route.GeoPoint(b.first, b.second))

    @Test
    fun jitterStaysInItsDiscAndFollowsItsMode() {
        val start = 48.0 to 11.0
        val perMinute = ListHelper(true, NoiseMode.PER_MINUTE, 25.0)
        val a = MapUtils.jitterLocation(48.0, 11.0, perMinute, "2026-12-16", 5L, 1_000_000_000L, 1)
        assertTrue(distance(start, a) in 0.0..25.01)
        // With PER_MINUTE the step is ignored within one bucket: time values 1_000_000_000 and
        // 59_000_000_000 give the same point, 61_000_000_000 a different one.
        assertEquals(a, MapUtils.jitterLocation(48.0, 11.0, perMinute, "2026-12-16", 5L, 59_000_000_000L, 2))
        assertNotEquals(a, MapUtils.jitterLocation(48.0, 11.0, perMinute, "2026-12-16", 5L, 61_000_000_000L, 1))
        val perStep = ListHelper(true, NoiseMode.PER_STEP, 25.0)
        // With PER_STEP, steps 1 and 2 give different points at the same time.
        assertNotEquals(
            MapUtils.jitterLocation(48.0, 11.0, perStep, "d", 5L, 0L, 1),
            MapUtils.jitterLocation(48.0, 11.0, perStep, "d", 5L, 0L, 2),
        )
        // A disabled setting or a zero radius returns the start unchanged.
        assertEquals(start, MapUtils.jitterLocation(48.0, 11.0, ListHelper(false, NoiseMode.PER_STEP, 25.0), "d", 5L, 0L, 1))
        assertEquals(start, MapUtils.jitterLocation(48.0, 11.0, ListHelper(true, NoiseMode.PER_STEP, 0.0), "d", 5L, 0L, 1))
    }

    @Test
    fun destinationWrapsLongitudeAndKeepsStartForNoDistance() {
        // Heading east, bearing π/2, 50 km along the equator is about 0.449 degrees, so 179.9
        // becomes 180.35 and wraps to -179.65; latitude stays 0.
        val east = MapUtils.destinationPoint(0.0, 179.9, Math.PI / 2, 50_000.0)
        assertEquals(-179.65, east.second, 0.01)
        assertEquals(0.0, east.first, 1e-9)
        assertEquals(1.0 to 2.0, MapUtils.destinationPoint(1.0, 2.0, 1.0, 0.0))
    }

    @Test
    fun providersSkipMalformedEntriesAndCutLongNames() {
        val json = JSONArray(
            """[{"provider":"amap","id":"1","name":"${"n".repeat(50)}","createdAt":"t","credentials":{"amapWebKey":"k"}},
               {"provider":"bing","id":"2","name":"x","createdAt":"t","credentials":{}},
               {"provider":"osm","id":"3","createdAt":"t","credentials":{}}]""",
        )
        // Only the amap entry survives, the others having an unlisted provider or no name; its
        // 50-character name is cut to 40 and absent credential keys come back empty.
        val entries = MapUtils.parseProviders(json)
        assertEquals(1, entries.size)
        assertEquals(40, entries[0].name.length)
        assertEquals("k", entries[0].credentials.amapWebKey)
        assertEquals("", entries[0].credentials.baiduAk)
    }

    @Test
    fun renderFilesAreMatchedAndSortedByName() {
        val dir = Files.createTempDirectory("render").toFile()
        listOf("render-9-1.jsonl", "render-10-1.jsonl", "render-10-1.jsonl.previous", "render-x.jsonl", "other.txt")
            .forEach { File(dir, it).writeText("{}") }
        File(dir, "render-1-1.jsonl").mkdir()
        // Names like render-9-1.jsonl, with or without .previous, are kept when they are files;
        // render-x.jsonl, other.txt and the directory drop out. Plain string order puts render-10
        // before render-9, as '1' sorts before '9'.
        assertEquals(
            listOf("render-10-1.jsonl", "render-10-1.jsonl.previous", "render-9-1.jsonl"),
            MapUtils.findRenderFiles(dir).map { it.name },
        )
        assertEquals(emptyList<File>(), MapUtils.findRenderFiles(File(dir, "missing")))
    }

    @Test
    fun simEnvironmentsAreFilteredInOrder() = runBlocking {
        val sims = ArrayList((1..5).map { SimInfo(it) })
        val source = object : EnvironmentSource {
            // Only SIM 1 captures cleanly: 2 reports another source SIM, 3 lists other SIMs, 4 and
            // 5 throw, and all four land in failures in input order.
            override suspend fun capture(sim: SimInfo): SimEnvironment = when (sim.subscriptionId) {
                2 -> SimEnvironment(EnvironmentSnapshot(SimInfo(9), emptyList()))
                3 -> SimEnvironment(EnvironmentSnapshot(sim, listOf(SimInfo(9))))
                4 -> throw f3.q0_2("timed out")
                5 -> error("broken")
                else -> SimEnvironment(EnvironmentSnapshot(sim, emptyList()))
            }
        }
        val result = MapUtils.filterSimEnvironments(sims, source)
        assertEquals(listOf(SimInfo(1)), result.successes.map { it.snapshot.sourceSim })
        assertEquals((2..5).map { SimInfo(it) }, result.failures)
    }

    @Test
    fun simFilterRejectsBadInputAndRethrowsCancellation() {
        val cancelling = object : EnvironmentSource {
            override suspend fun capture(sim: SimInfo): SimEnvironment = throw CancellationException("stop")
        }
        // Cancellation escapes instead of being counted as a failure.
        assertThrows(CancellationException::class.java) {
            runBlocking { MapUtils.filterSimEnvironments(arrayListOf(SimInfo(1)), cancelling) }
        }
        // Nine SIMs, and below a duplicate, raise IllegalArgumentException; since capture would
        // throw cancellation first, these input checks must run before any capture.
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { MapUtils.filterSimEnvironments(ArrayList((1..9).map { SimInfo(it) }), cancelling) }
        }
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { MapUtils.filterSimEnvironments(arrayListOf(SimInfo(1), SimInfo(1)), cancelling) }
        }
    }

    @Test
    fun iconsAreBuiltOnceAndCached() {
        val refresh = MapUtils.getRefreshIcon()
        assertEquals("Filled.Refresh", refresh.name)
        assertSame(refresh, MapUtils.getRefreshIcon())
        assertEquals("Filled.Search", MapUtils.getSearchIcon().name)
    }

    @Test
    fun arraySlotsMoveAndCompare() {
        // insertTwo returns a new array with both values at index 1; removeTwo and removeAt also
        // return new arrays, leaving inserted as it was.
        val inserted = MapUtils.insertTwo(arrayOf("a", "b"), 1, "v", "x")
        assertEquals(listOf("a", "v", "x", "b"), inserted.toList())
        assertEquals(listOf("a", "b"), MapUtils.removeTwo(1, inserted).toList())
        assertEquals(listOf("a", "x", "b"), MapUtils.removeAt(1, inserted).toList())
        // fillNulls works in place over a half-open range, here slots 1 and 2.
        MapUtils.fillNulls(1, 3, inserted)
        assertEquals(listOf("a", null, null, "b"), inserted.toList())
        assertTrue(MapUtils.rangeEquals(inserted, 1, 2, listOf(null, null)))
        assertFalse(MapUtils.rangeEquals(inserted, 0, 2, listOf("a")))
        // The collection holds itself, so collectionToString prints (this Collection) for that
        // slot instead of recursing.
        val self = object : I2.h_2() {
            val items = arrayOf<Any?>(1, this)
            override val size = 2
            override fun iterator() = items.iterator()
        }
        assertEquals("[1, (this Collection)]", MapUtils.collectionToString(self.items, 0, 2, self))
    }

    @Test
    fun indexAndRangeChecksReportTheirKinds() {
        // A position index may equal the size, 3 of 3, while an element index may not.
        MapUtils.checkPositionIndex(3, 3)
        assertThrows(IndexOutOfBoundsException::class.java) { MapUtils.checkIndex(3, 3) }
        // An end past the size gives IndexOutOfBoundsException and a start after the end gives
        // IllegalArgumentException; checkRangeBounds does the same for a negative start.
        assertThrows(IndexOutOfBoundsException::class.java) { MapUtils.checkRange(2, 5, 4) }
        assertThrows(IllegalArgumentException::class.java) { MapUtils.checkRange(3, 2, 4) }
        assertThrows(IndexOutOfBoundsException::class.java) { MapUtils.checkRangeBounds(-1, 2, 4) }
        assertThrows(IllegalArgumentException::class.java) { MapUtils.checkRangeBounds(3, 2, 4) }
    }

    @Test
    fun packingKeepsHalvesApart() {
        // The low half is masked, so -1 fills only the lower 32 bits and the high half stays 1.
        assertEquals(0x00000001FFFFFFFFL, MapUtils.packInts(1, -1))
        val floats = MapUtils.packFloats(1.5f, -0.0f)
        assertEquals(1.5f, Float.fromBits((floats shr 32).toInt()))
        assertEquals((-0.0f).toRawBits(), floats.toInt())
        assertEquals(floats, MapUtils.packFloatsAlt(1.5f, -0.0f))
        assertEquals(MapUtils.packInts(2, 7), MapUtils.normalizePacked(MapUtils.packInts(2, 7)))
        assertThrows(IllegalArgumentException::class.java) { MapUtils.packRangeChecked(-1, 2) }
        assertThrows(IllegalArgumentException::class.java) { MapUtils.normalizePacked(MapUtils.packInts(1, -2)) }
        // coerceRange clamps both halves into 0..5, so (-2, 9) becomes (0, 5); an in-range pair is
        // returned as is.
        assertEquals(MapUtils.packInts(0, 5), MapUtils.coerceRange(MapUtils.packInts(-2, 9), 5))
        val inRange = MapUtils.packInts(1, 3)
        assertEquals(inRange, MapUtils.coerceRange(inRange, 5))
        // 0x3E0 holds 31 in bits 5 to 9, and -1 read from bit 27 upward holds five set bits, also
        // 31.
        assertEquals(31, MapUtils.extractBits(0x3E0, 5))
        assertEquals(31, MapUtils.extractBits(-1, 27))
    }

    @Test
    fun streamsCopyAndPunctuationIsKnown() {
        val bytes = ByteArray(20_000) { it.toByte() }
        val out = ByteArrayOutputStream()
        MapUtils.copyStream(ByteArrayInputStream(bytes), out)
        assertTrue(bytes.contentEquals(out.toByteArray()))
        // '+' is a math symbol rather than punctuation in Unicode, so it is rejected alongside a
        // letter.
        assertTrue(MapUtils.isPunctuation('-'.code) && MapUtils.isPunctuation('«'.code) && MapUtils.isPunctuation('!'.code))
        assertFalse(MapUtils.isPunctuation('a'.code) || MapUtils.isPunctuation('+'.code))
    }

    @Test
    fun parentActivityComesFromAttributeOrMetaData() {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        fun activity(name: String, parent: String? = null, meta: String? = null) = pm.addOrUpdateActivity(ActivityInfo().apply {
            packageName = "other.pkg"
            this.name = name
            parentActivityName = parent
            if (meta != null) metaData = Bundle().apply { putString("android.support.PARENT_ACTIVITY", meta) }
        })
        activity("other.pkg.Root")
        activity("other.pkg.Child", parent = "other.pkg.Root")
        activity("other.pkg.Leaf", parent = "other.pkg.Child")
        activity("other.pkg.Meta", meta = "other.pkg.Root")
        activity("other.pkg.Relative", meta = ".Settings")
        // Child's parent Root has no parent of its own, so the intent carries the launcher
        // category; Leaf's parent Child has one, so its intent names Child with no categories.
        val root = MapUtils.getParentActivityIntent(app, ComponentName("other.pkg", "other.pkg.Child"))!!
        assertTrue(root.hasCategory("android.intent.category.LAUNCHER"))
        val child = MapUtils.getParentActivityIntent(app, ComponentName("other.pkg", "other.pkg.Leaf"))!!
        assertEquals("other.pkg.Child", child.component!!.className)
        assertNull(child.categories)
        assertEquals("other.pkg.Root", MapUtils.getParentActivityName(app, ComponentName("other.pkg", "other.pkg.Meta")))
        // A relative name starting with a dot is resolved against the calling app's package name,
        // not the declaring package.
        assertEquals(app.packageName + ".Settings", MapUtils.getParentActivityName(app, ComponentName("other.pkg", "other.pkg.Relative")))
        assertNull(MapUtils.getParentActivityIntent(app, ComponentName("other.pkg", "other.pkg.Root")))
    }

    @Test
    fun locationManagerTakesDebugModeFromTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val expected = if (app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0) 1 else 0
        // Debug mode is 1 exactly when the application is flagged debuggable, else 0.
        assertEquals(expected, MapUtils.createLocationManager(app).boostExecutionLatencyDebugMode.debugMode)
    }

    /**
     * Records every value passed to resume; o returns the context given at construction.
     */
    private class Recorder(private val context: L2.Context = L2.i_2.d) : L2.c_2 {
        val results = mutableListOf<Any?>()
        override fun o() = context
        override fun resume(result: Any?) {
            results += result
        }
    }

    @Test
    fun coroutinesAreInterceptedAndStarted() {
        val queued = mutableListOf<Runnable>()
        val dispatcher = object : f3.s_2() {
            override fun dispatch(block: Runnable) {
                queued += block
            }
        }
        val done = Recorder(dispatcher)
        val body = object : N2.c_2(done) {
            override fun g(result: Any?) = "got $result"
        }
        // intercepted takes the dispatcher from the completion's context and caches the wrapper,
        // so a second call returns the same object.
        val intercepted = MapUtils.intercepted(body)
        assertSame(intercepted, MapUtils.intercepted(body))
        // Resuming only queues the block with the dispatcher; running it calls g and passes got 1
        // to the completion.
        intercepted.resume(1)
        assertTrue(done.results.isEmpty())
        queued.single().run()
        assertEquals(listOf<Any?>("got 1"), done.results)
        assertSame(done, MapUtils.intercepted(done))

        val plain = Recorder()
        // The block receives the given receiver, so it returns true; started reports the
        // completion's context, and resuming runs the block and hands its result on.
        MapUtils.createCoroutineUnintercepted(plain, plain, { receiver, _ -> receiver === plain }).resume(H2.o_2.a)
        assertEquals(listOf<Any?>(true), plain.results)
        val withContext = Recorder(dispatcher)
        val started = MapUtils.createCoroutineUnintercepted(withContext, withContext, { _, _ -> "ran" })
        assertSame(dispatcher, started.o())
        started.resume(H2.o_2.a)
        assertEquals(listOf<Any?>("ran"), withContext.results)
    }

    @Test
    fun failuresAreWrappedAndRethrown() {
        val error = IllegalStateException("x")
        val failure = MapUtils.createFailure(error)
        // throwOnFailure rethrows the wrapped exception itself; a plain value passes through.
        assertSame(error, assertThrows(IllegalStateException::class.java) { MapUtils.throwOnFailure(failure) })
        MapUtils.throwOnFailure("value")
    }

    @Test
    fun flowIsTransformedWhenCollected() {
        // The upstream block emits 1 to 3; the mapping to tens happens only when collect runs.
        val flow = MapUtils.transformFlow({ collector, cont ->
            for (i in 1..3) (collector as i3.i_2).e(i, cont as L2.c_2)
            H2.o_2.a
        }, { (it as Int) * 10 })
        val seen = mutableListOf<Any?>()
        flow.collect({ value, _ -> seen.add(value) }, Recorder())
        assertEquals(listOf<Any?>(10, 20, 30), seen)
    }

    @Test
    fun setsAreSharedWhenEmptyAndSingletonsHoldOne() {
        val filled = J2.j_2().apply { add("a") }
        assertSame(filled, MapUtils.ifNotEmpty(filled))
        // An empty set is swapped for the shared J2.j_2.e; a non-empty one is returned as is.
        assertSame(J2.j_2.e, MapUtils.ifNotEmpty(J2.j_2()))
        assertEquals(setOf("a"), MapUtils.singletonSet("a"))
    }
}
