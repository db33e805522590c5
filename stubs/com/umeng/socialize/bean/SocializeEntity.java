// Stand-in for the share SDK's share record, handed to the listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
