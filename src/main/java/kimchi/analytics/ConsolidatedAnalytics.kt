/*
 * Implements the tracking API by forwarding every call to a single writer, so the writer only ever
 * receives lists of properties.
 */
package kimchi.analytics

class ConsolidatedAnalytics(
  private val writer: AnalyticsWriter,
) : KimchiAnalytics {
  /**
   * A single property is wrapped in a one-element list, so setProperty(p) reaches the writer
   * exactly as setProperties(listOf(p)) would.
   */
  override fun setProperty(property: Property<*>) {
    writer.writeProperties(listOf(property))
  }

  override fun setProperties(properties: List<Property<*>>) {
    writer.writeProperties(properties)
  }

  override fun trackEvent(name: String, properties: List<Property<*>>) {
    writer.writeEvent(name, properties)
  }

  override fun trackScreen(name: String, properties: List<Property<*>>) {
    writer.writeScreen(name, properties)
  }
}
