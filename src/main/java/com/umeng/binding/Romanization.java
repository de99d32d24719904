package com.umeng.binding;

/**
 * Named romanization systems. equals is not overridden, so two instances with the same name are
 * not equal. Compare against these constants by reference.
 */
class Romanization {
  /**
   * Instance of a Hanyu based {@link Romanization}
   */
  static final Romanization HANYU = new Romanization("Hanyu");

  /**
   * Instance of a Wade based {@link Romanization}
   */
  static final Romanization WADE = new Romanization("Wade");

  /**
   * Instance of a MPS-II based {@link Romanization}
   */
  static final Romanization MPSII = new Romanization("MPSII");

  /**
   * Instance of a Yale based {@link Romanization}
   */
  static final Romanization YALE = new Romanization("Yale");

  /**
   * Instance of a Tongyong based {@link Romanization}
   */
  static final Romanization TONGYONG = new Romanization("Tongyong");

  /**
   * Instance of a Gwoyeu based {@link Romanization}
   */
  static final Romanization GWOYEU = new Romanization("Gwoyeu");

  /**
   * Name of this romanization.
   */
  protected String name;

  /**
   * @param name Name of this Romanization.
   */
  protected Romanization(String name) {
    setName(name);
  }

  String getName() {
    return name;
  }

  /**
   * Set the name of this romanization.
   */
  protected void setName(String name) {
    // The shared constants are mutable through this setter, so renaming one renames it for every
    // user.
    this.name = name;
  }

}
