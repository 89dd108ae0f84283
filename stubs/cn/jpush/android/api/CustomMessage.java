// Stand-in for JPush's CustomMessage (cn.jiguang.sdk:jpush), an in-app message; not served by any registry.
package cn.jpush.android.api;

public class CustomMessage {
}
