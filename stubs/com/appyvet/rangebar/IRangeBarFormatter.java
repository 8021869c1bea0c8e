// Stand-in for appyvet's material RangeBar (com.appyvet.rangebar), which no registry serves:
// turns a tick value into the text of a pin label.
package com.appyvet.rangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
