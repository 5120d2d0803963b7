package com.valnetro.pata;

public final class MainActivity$$ExternalSyntheticBackport0
{
}
