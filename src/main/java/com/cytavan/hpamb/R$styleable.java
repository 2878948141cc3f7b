package com.cytavan.hpamb;

public final class R$styleable {
  /**
   * No members; the private constructor prevents creating instances of this class.
   */
  private R$styleable() {
  }
}
