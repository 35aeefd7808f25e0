/*
 * Declares one method that takes a RecordMonitorService so its injected field can be filled.
 */
package com.alnovex.ospace.app.core.services;

public interface RecordMonitorService_GeneratedInjector {
  void injectRecordMonitorService(RecordMonitorService recordMonitorService);
}
