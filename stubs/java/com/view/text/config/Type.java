// Stand-in for TagTextView (com.view.text), written from the app's callers: the kind of a tag.
package com.view.text.config;

public enum Type {
    TEXT
}
