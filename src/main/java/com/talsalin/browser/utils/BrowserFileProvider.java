/*
 * Subclasses FileProvider without adding behaviour; the constructor only delegates.
 */
package com.talsalin.browser.utils;

import androidx.core.content.FileProvider;

public class BrowserFileProvider extends FileProvider {
  public BrowserFileProvider() {
    super();
  }
}
