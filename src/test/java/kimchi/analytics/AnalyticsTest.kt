/*
 * Tests the analytics types: property factories and equality, the consolidated front end passing
 * each call to its writer, a composite writer fanning calls out in set order and stopping at one
 * that throws, and the mutable writer set following adds, removals, clears and concurrent adds.
 * Sharing one RecordingWriter log across several writers lets a test check the order of calls
 * across them.
 */
package kimchi.analytics

import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals

/** Appends each call it gets to a log that several writers may share. */
class RecordingWriter(private val id: String = "w", val log: MutableList<String> = mutableListOf()) : AnalyticsWriter {
  /**
   * Each entry starts with the writer's id, so a log shared by several writers shows which one got
   * each call.
   */
  override fun writeProperties(properties: List<Property<*>>) { log += "$id properties $properties" }
  override fun writeEvent(name: String, properties: List<Property<*>>) { log += "$id event $name $properties" }
  override fun writeScreen(name: String, properties: List<Property<*>>) { log += "$id screen $name $properties" }
}

class PropertyTest {
  @Test
  fun factoriesMakeTheirSubtypeAndEqualityNeedsKeyAndValue() {
    // Each factory must equal the matching subtype's constructor; the assertNotEquals lines show
    // that key and value each take part in equality.
    assertEquals(Property.IntProperty("i", 1), intProperty("i", 1))
    assertEquals(Property.DoubleProperty("d", 1.5), doubleProperty("d", 1.5))
    assertEquals(Property.FloatProperty("f", 2f), floatProperty("f", 2f))
    assertEquals(Property.LongProperty("l", 3L), longProperty("l", 3L))
    assertEquals(Property.StringProperty("s", "v"), stringProperty("s", "v"))
    assertNotEquals(intProperty("a", 1), intProperty("b", 1))
    assertNotEquals(intProperty("a", 1), intProperty("a", 2))
  }
}

class ConsolidatedAnalyticsTest {
  @Test
  fun eachCallReachesTheWriterInListForm() {
    val writer = RecordingWriter()
    val analytics: KimchiAnalytics = ConsolidatedAnalytics(writer)
    val props = listOf(intProperty("a", 1))
    analytics.setProperty(longProperty("b", 2L))
    analytics.setProperties(props)
    analytics.trackEvent("buy", props)
    analytics.trackScreen("home", props)
    analytics.trackEvent("plain")
    analytics.trackScreen("plain")

    // The expected strings use the properties' data-class rendering; the single setProperty comes
    // out as a one-item list, and calls without properties come out as an empty one.
    val p = "[IntProperty(key=a, value=1)]"
    val expected = listOf("properties [LongProperty(key=b, value=2)]", "properties $p", "event buy $p", "screen home $p", "event plain []", "screen plain []")
    assertEquals(expected.map { "w $it" }, writer.log)
  }
}

class CompositeAnalyticsWriterTest {
  @Test
  fun everyWriterGetsEachCallInSetOrder() {
    val log = mutableListOf<String>()
    // linkedSetOf keeps insertion order, so b comes before a, and the log follows the set rather
    // than the ids.
    val composite = CompositeAnalyticsWriter(linkedSetOf(RecordingWriter("b", log), RecordingWriter("a", log)))
    composite.writeProperties(emptyList())
    composite.writeEvent("e", emptyList())
    composite.writeScreen("s", emptyList())
    assertEquals(listOf("b properties []", "a properties []", "b event e []", "a event e []", "b screen s []", "a screen s []"), log)
  }

  @Test
  fun aThrowingWriterStopsLaterOnesAndTheCallerSeesIt() {
    val first = RecordingWriter("first")
    val failing = object : AnalyticsWriter by RecordingWriter("failing") {
      override fun writeEvent(name: String, properties: List<Property<*>>) = error("sink down")
    }
    val last = RecordingWriter("last")
    val composite = CompositeAnalyticsWriter(linkedSetOf(first, failing, last))
    assertEquals("sink down", assertFailsWith<IllegalStateException> { composite.writeEvent("e", emptyList()) }.message)
    // The writer before the failing one has already logged, and the one after it never ran.
    assertEquals(listOf("first event e []"), first.log)
    assertEquals(emptyList(), last.log)
  }
}

class MutableAnalyticsWritersTest {
  @Test
  fun writesFollowAddRemoveAndClear() {
    val writers = MutableAnalyticsWriters()
    val log = mutableListOf<String>()
    val a = RecordingWriter("a", log)
    writers.writeEvent("before", emptyList())
    writers.add(a)
    writers.add(RecordingWriter("b", log))
    writers.writeEvent("both", emptyList())
    writers.remove(a)
    writers.writeScreen("onlyB", emptyList())
    writers.clear()
    writers.writeProperties(emptyList())
    assertEquals(listOf("a event both []", "b event both []", "b screen onlyB []"), log)
  }

  @Test
  fun concurrentAddsAllLand() {
    val writers = MutableAnalyticsWriters()
    val log = mutableListOf<String>()
    // Four threads each add 100 distinct writers and are joined before writing, so the one event
    // should log 400 entries if no add was lost; the plain log list is only touched after the
    // joins.
    List(4) { thread { repeat(100) { writers.add(RecordingWriter("w", log)) } } }.forEach { it.join() }
    writers.writeEvent("e", emptyList())
    assertEquals(400, log.size)
  }
}
