/* Stand-in for the XUpdate library's IUpdateHttpService, not the library: a marker, as the
   stand-in XUpdate never checks for updates. */
package com.xuexiang.xupdate.proxy;

public interface IUpdateHttpService {
}
