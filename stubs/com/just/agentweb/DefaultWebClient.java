// Stand-in for AgentWeb's DefaultWebClient (not served): only its choice of how links to other apps open.
package com.just.agentweb;

public class DefaultWebClient {

    /** How a link that belongs to another app is opened. */
    public enum OpenOtherPageWays {
        ASK
    }
}
