/*
 * Declares one method that fills the dependencies of a RecordMonitorService.
 */
package com.alnovex.ospace.app.framework.services;

public interface RecordMonitorService_GeneratedInjector {
  void injectRecordMonitorService(RecordMonitorService recordMonitorService);
}
