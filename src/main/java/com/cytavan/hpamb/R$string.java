package com.cytavan.hpamb;

public final class R$string {
  /**
   * No members; the private constructor prevents creating instances of this class.
   */
  private R$string() {
  }
}
