/*
 * Byte counters for a download: total size, downloaded, validated and extracted. Only the
 * downloaded count has a setter here. The validated and extracted counts change only when override
 * copies them into another instance. equals and hashCode compare all four counters, so two
 * progress snapshots are equal only when every count matches.
 */
package com.evvolin.consutlatnforpeds.library.operation;

public class DownloadProgress {
	private long _totalBytes = 0;
	private long _bytesDownloaded = 0;
	private long _bytesValidated = 0;
	private long _bytesExtracted = 0;

	public DownloadProgress(long totalBytes) {
		_totalBytes = totalBytes;
	}
	
	protected void setBytesDownloaded(long bytes) {
		_bytesDownloaded = bytes;
	}

	public long getTotalBytes() {
		return _totalBytes;
	}

	public long getBytesDownloaded() {
		return _bytesDownloaded;
	}

	public long getBytesValidated() {
		return _bytesValidated;
	}

	public long getBytesExtracted() {
		return _bytesExtracted;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into an int by XOR-ing its upper and lower 32 bits before being
		// mixed with the prime.
		result = prime * result + (int) (_bytesDownloaded ^ (_bytesDownloaded >>> 32));
		result = prime * result + (int) (_bytesExtracted ^ (_bytesExtracted >>> 32));
		result = prime * result + (int) (_bytesValidated ^ (_bytesValidated >>> 32));
		result = prime * result + (int) (_totalBytes ^ (_totalBytes >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DownloadProgress other = (DownloadProgress) obj;
		if (_bytesDownloaded != other._bytesDownloaded)
			return false;
		if (_bytesExtracted != other._bytesExtracted)
			return false;
		if (_bytesValidated != other._bytesValidated)
			return false;
		if (_totalBytes != other._totalBytes)
			return false;
		return true;
	}

	/**
	 * Writes into other, not into this object: each non-null argument wins, otherwise this
	 * object's value is copied. For example, override(target, null, 500L, null, null) gives target
	 * this total, 500 downloaded, and this object's validated and extracted counts. Extracted
	 * comes before validated in the parameter list.
	 */
	protected void override(DownloadProgress other, Long totalBytes, Long bytesDownloaded, Long bytesExtracted, Long bytesValidated) {
		other._totalBytes = totalBytes != null ? totalBytes : _totalBytes;
		other._bytesDownloaded = bytesDownloaded != null ? bytesDownloaded : _bytesDownloaded;
		other._bytesValidated = bytesValidated != null ? bytesValidated : _bytesValidated;
		other._bytesExtracted = bytesExtracted != null ? bytesExtracted : _bytesExtracted; 
	}
}
