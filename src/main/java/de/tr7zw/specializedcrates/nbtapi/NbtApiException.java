/*
 * Unchecked exception the NBT code throws, with or without the underlying cause, so callers need
 * not declare reflection failures.
 */
package de.tr7zw.specializedcrates.nbtapi;

/** Thrown when the NBT library cannot do what it was asked, e.g. when its reflection fails */
public class NbtApiException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NbtApiException(String message) {
		super(message);
	}

	public NbtApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
