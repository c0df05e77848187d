/*
 * Stand-in for Android's PdfRenderer, whose native renderer does not run under Robolectric at
 * SDK 35: a Robolectric shadow that reads the page count and each page's size (its MediaBox, in
 * points) from the PDF file's page objects. Documents that keep their objects in compressed object
 * streams are not read. Registered for every run in robolectric.properties.
 */
package com.bravirex.stubs.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

  private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
  private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
  private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages");
  private static final Pattern MEDIA_BOX = Pattern.compile(
      "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
  /** US Letter, for pages whose size is given nowhere. */
  private static final int[] DEFAULT_SIZE = {612, 792};

  @RealObject private PdfRenderer realRenderer;

  /** Width and height of each page, in points. */
  final List<int[]> pageSizes = new ArrayList<>();

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) throws IOException {
    String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(),
        StandardCharsets.ISO_8859_1);
    if (!text.startsWith("%PDF-")) {
      throw new IOException("file not in PDF format or corrupted");
    }
    int[] inherited = DEFAULT_SIZE;
    List<String> pages = new ArrayList<>();
    Matcher object = OBJECT.matcher(text);
    while (object.find()) {
      String body = object.group(1);
      if (PAGES.matcher(body).find()) {
        inherited = mediaBox(body, inherited);
      } else if (PAGE.matcher(body).find()) {
        pages.add(body);
      }
    }
    for (String page : pages) {
      pageSizes.add(mediaBox(page, inherited));
    }
  }

  private static int[] mediaBox(String body, int[] fallback) {
    Matcher box = MEDIA_BOX.matcher(body);
    if (!box.find()) {
      return fallback;
    }
    double[] v = new double[4];
    for (int i = 0; i < 4; i++) {
      v[i] = Double.parseDouble(box.group(i + 1));
    }
    return new int[] {(int) Math.round(v[2] - v[0]), (int) Math.round(v[3] - v[1])};
  }

  @Implementation
  protected int getPageCount() {
    return pageSizes.size();
  }

  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    if (index < 0 || index >= pageSizes.size()) {
      throw new IllegalArgumentException("Invalid page index");
    }
    return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
        ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
  }

  @Implementation
  protected void close() {}
}
