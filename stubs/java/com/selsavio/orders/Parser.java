// Stand-in for the host program, which is not to be had: the base of the host's order parsers.
package com.selsavio.orders;

public abstract class Parser {
}
