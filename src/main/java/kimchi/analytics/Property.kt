/*
 * A closed set of typed key/value pairs with one subclass per supported value type, so a when over
 * a Property can be exhaustive.
 */
package kimchi.analytics

sealed class Property<T> {
  abstract val key: String
  abstract val value: T

  /**
   * As data classes, two properties with the same key and value are equal.
   */
  data class IntProperty(
    override val key: String,
    override val value: Int,
  ) : Property<Int>()

  data class DoubleProperty(
    override val key: String,
    override val value: Double,
  ) : Property<Double>()

  data class FloatProperty(
    override val key: String,
    override val value: Float,
  ) : Property<Float>()

  data class LongProperty(
    override val key: String,
    override val value: Long,
  ) : Property<Long>()

  data class StringProperty(
    override val key: String,
    override val value: String,
  ) : Property<String>()
}
