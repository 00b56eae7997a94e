/*
 * Injectable singleton that builds buffered file streams, zip readers and MD5 digests, plus
 * MonitoredInputStream, a wrapper that counts the bytes passed through it.
 * createMonitoredFileInputStream layers that counter over a buffered file stream, and every
 * factory method returns a new object per call.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamFactory {

	/**
	 * Forwards every read to the wrapped stream and adds each positive result to _bytesRead, so -1
	 * at end of stream is never counted. The inherited skip reads through read(byte[], int, int),
	 * so skipped bytes are counted too.
	 */
	public static class MonitoredInputStream extends InputStream {

		public MonitoredInputStream(InputStream inputStream) throws FileNotFoundException {
			_inputStream = inputStream;
		}

		@Override
		public int read() throws IOException {
			int b = _inputStream.read();
			if (b != -1) {
				_bytesRead++;
			}
			return b;
		}
		
		@Override
		public int read(byte[] buffer) throws IOException {
			int bytes = _inputStream.read(buffer);
			if (bytes > 0) {
				_bytesRead += bytes;
			}
			return bytes;
		}
		
		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
			int bytes = _inputStream.read(buffer, byteOffset, byteCount);
			if (bytes > 0) {
				_bytesRead += bytes;
			}
			return bytes;
		}
		
		/**
		 * Closes the wrapped stream; getBytesRead still returns the final count afterwards.
		 */
		@Override
		public void close() throws IOException {
			_inputStream.close();
			super.close();
		}

		public int getBytesRead() {
			return _bytesRead;
		}

		private int _bytesRead = 0;
		private final InputStream _inputStream;
	}

	
	@Inject
	public StreamFactory() {
	}

	public InputStream createFileInputStream(File file) throws FileNotFoundException {
		return new BufferedInputStream(new FileInputStream(file));
	}
	
	public InputStream createFileInputStream(File file, int bufferSize) throws FileNotFoundException {
		return new BufferedInputStream(new FileInputStream(file), bufferSize);
	}

	/**
	 * The counter sits above the buffer, so it counts bytes handed to the caller, not bytes
	 * fetched from the file.
	 */
	public MonitoredInputStream createMonitoredFileInputStream(File file, int bufferSize) throws FileNotFoundException {
		return new MonitoredInputStream(createFileInputStream(file, bufferSize));
	}
	
	/**
	 * With append true, writes go after the existing content; with false, the file is truncated
	 * first.
	 */
	public OutputStream createFileOutputStream(File file, boolean append) throws FileNotFoundException {
		return new BufferedOutputStream(new FileOutputStream(file, append));
	}
	
	public OutputStream createFileOutputStream(File file, boolean append, int bufferSize) throws FileNotFoundException {
		return new BufferedOutputStream(new FileOutputStream(file, append), bufferSize);
	}

	public ZipInputStream createZipInputStream(InputStream is) {
		return new ZipInputStream(is);
	}
	
	/**
	 * Returns a new MD5 digest on each call and throws NoSuchAlgorithmException if no installed
	 * provider offers MD5.
	 */
	public MessageDigest getMD5Digest() throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5");
	}
}
