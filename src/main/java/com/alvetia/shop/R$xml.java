/*
 * Maps two names to consecutive int constants, 0x7f100000 and 0x7f100001.
 */
package com.alvetia.shop;

public final class R$xml {
  public static final int network_security_config = 0x7f100000;

  public static final int provider_paths = 0x7f100001;
}
