/*
 * Contract for a sink that receives standalone properties, named events and named screens, each
 * with a list of typed properties.
 */
package kimchi.analytics

interface AnalyticsWriter {
    fun writeProperties(properties: List<Property<*>>)
    fun writeEvent(name: String, properties: List<Property<*>>)
    fun writeScreen(name: String, properties: List<Property<*>>)
}
