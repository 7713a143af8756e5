package net.lorlenor.pdftile;

public final class R {
	private R() {}
}
