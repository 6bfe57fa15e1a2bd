// Stand-in for the maker's SDK enums (bafenyi SDK, not served).
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate
    }
}
