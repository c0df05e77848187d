/*
 * Stand-in for Android's PdfRenderer.Page (see ShadowPdfRenderer): a page of the size that the file
 * gives, which renders as a plain white page.
 */
package com.bravirex.stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

  private int[] size;
  private int index;

  @Implementation
  protected void __constructor__(PdfRenderer renderer, int index) {
    this.index = index;
    size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
  }

  @Implementation
  protected int getIndex() {
    return index;
  }

  @Implementation
  protected int getWidth() {
    return size[0];
  }

  @Implementation
  protected int getHeight() {
    return size[1];
  }

  @Implementation
  protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
    // The whole bitmap turns white, ignoring destClip, transform and renderMode, where Android
    // draws the page's content through them.
    destination.eraseColor(Color.WHITE);
  }

  @Implementation
  protected void close() {}
}
