/*
 * The API callers use to set properties and to record events and screens.
 */
package kimchi.analytics

interface KimchiAnalytics {
  fun setProperty(property: Property<*>)
  fun setProperties(properties: List<Property<*>>)
  /**
   * The property list defaults to empty, so trackEvent(name) alone is a valid call.
   */
  fun trackEvent(name: String, properties: List<Property<*>> = emptyList())
  fun trackScreen(name: String, properties: List<Property<*>> = emptyList())
}
