// Stand-in for the share SDK's image: keeps the file to share.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
	public final File file;

	public UMImage(final Context context, final File file) {
		this.file = file;
	}
}
