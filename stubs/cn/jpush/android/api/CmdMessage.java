// Stand-in for JPush's CmdMessage (cn.jiguang.sdk:jpush), a command from the push service; not served by any registry.
package cn.jpush.android.api;

public class CmdMessage {
}
