/*
 * Lets writers be added and removed while writes are in progress. Each write reads the current
 * composite from an atomic state holder and forwards to it, or does nothing when none is set. add
 * and remove never mutate the composite; they build a replacement from the previous set and retry
 * on contention.
 */
package kimchi.analytics

import kotlinx.coroutines.flow.MutableStateFlow

class MutableAnalyticsWriters : AnalyticsWriter {
  /**
   * Null means no writers: before the first add and after clear, writes are dropped.
   */
  private val delegate = MutableStateFlow<CompositeAnalyticsWriter?>(null)

  override fun writeProperties(properties: List<Property<*>>) {
    delegate.value?.writeProperties(properties)
  }

  override fun writeEvent(name: String, properties: List<Property<*>>) {
    delegate.value?.writeEvent(name, properties)
  }

  override fun writeScreen(name: String, properties: List<Property<*>>) {
    delegate.value?.writeScreen(name, properties)
  }

  fun add(writer: AnalyticsWriter) {
    while (true) {
      val prevValue = delegate.value
      // Adding a writer that is already present leaves the set unchanged.
      val nextValue = CompositeAnalyticsWriter(prevValue?.writers.orEmpty() + writer)
      // If another thread swapped the composite after it was read, compareAndSet fails and the
      // loop rebuilds from the newer value, so neither update is lost.
      if (delegate.compareAndSet(prevValue, nextValue)) {
        return
      }
    }
  }

  fun remove(writer: AnalyticsWriter) {
    while (true) {
      val prevValue = delegate.value
      // Removing the last writer, or one that is absent, leaves an empty composite rather than
      // null.
      val nextValue = CompositeAnalyticsWriter(prevValue?.writers.orEmpty() - writer)
      if (delegate.compareAndSet(prevValue, nextValue)) {
        return
      }
    }
  }

  fun clear() {
    delegate.value = null
  }
}
