package com.vivo.unionsdk.open;

/** Stand-in for vivo's union SDK (account and exit), which no registry serves. */
public class OrderResultInfo {
}
