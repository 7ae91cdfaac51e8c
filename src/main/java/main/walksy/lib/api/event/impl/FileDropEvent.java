/*
 * Listener given the dropped file paths and a count of failures.
 */
package main.walksy.lib.api.event.impl;

import java.nio.file.Path;
import java.util.List;

public interface FileDropEvent {
    void dropFile(List<Path> files, int failedCount);
}
