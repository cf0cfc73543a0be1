// Stand-in for AndroidPicker (com.github.gzuliyujiang), written from the app's callers (EditTaskLocaMsgFragment):
// an item that gives its own text to a wheel.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
