/*
 * Runs a Java caller through the analytics types: two printing writers go into a mutable set
 * behind a consolidated front end, then a removal and a clear cut down who sees later calls.
 */
package kimchi.analytics;

import java.util.List;

/** A Java caller with two writers of its own that print what reaches them. */
public class Example {
  /**
   * Each method prints the writer's name, the call and its properties, so every line shows which
   * printer got which call.
   */
  record Printer(String name) implements AnalyticsWriter {
    public void writeProperties(List<? extends Property<?>> properties) { print("properties", properties); }
    public void writeEvent(String event, List<? extends Property<?>> properties) { print("event " + event, properties); }
    public void writeScreen(String screen, List<? extends Property<?>> properties) { print("screen " + screen, properties); }
    void print(String call, List<?> properties) { System.out.println(name + " " + call + " " + properties); }
  }

  public static void main(String[] args) {
    MutableAnalyticsWriters writers = new MutableAnalyticsWriters();
    KimchiAnalytics analytics = new ConsolidatedAnalytics(writers);
    Printer audit = new Printer("audit");
    writers.add(new Printer("console"));
    writers.add(audit);
    analytics.setProperty(PropertyKt.stringProperty("user", "mina"));
    analytics.setProperties(List.of(PropertyKt.intProperty("age", 31), PropertyKt.longProperty("visits", 12L)));
    analytics.trackEvent("purchase", List.of(PropertyKt.doubleProperty("total", 19.99)));
    analytics.trackScreen("home", List.of(PropertyKt.floatProperty("scroll", 0.5f)));
    // Only console prints the logout event; after the clear, dropped reaches no printer.
    writers.remove(audit);
    analytics.trackEvent("logout", List.of());
    writers.clear();
    analytics.trackEvent("dropped", List.of());
  }
}
