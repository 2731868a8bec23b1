// Stand-in for the WildTools plug-in's com.bgsoftware.wildtools.api.WildToolsAPI (the WildTools plug-in supplies the real one).
package com.bgsoftware.wildtools.api;

public class WildToolsAPI {
}
