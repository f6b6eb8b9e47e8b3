/*
 * Fans each call out to every writer in the set, in the set's iteration order, passing the same
 * name and property list unchanged.
 */
package kimchi.analytics

class CompositeAnalyticsWriter(
  val writers: Set<AnalyticsWriter>,
) : AnalyticsWriter {
  /**
   * A writer that throws stops the call from reaching the writers after it.
   */
  override fun writeProperties(properties: List<Property<*>>) {
    writers.forEach { it.writeProperties(properties) }
  }

  override fun writeEvent(name: String, properties: List<Property<*>>) {
    writers.forEach { it.writeEvent(name, properties) }
  }

  override fun writeScreen(name: String, properties: List<Property<*>>) {
    writers.forEach { it.writeScreen(name, properties) }
  }
}
