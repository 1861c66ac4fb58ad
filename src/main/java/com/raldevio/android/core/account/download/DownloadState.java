/*
 * Tracks a download's progress, its failure and the files it produced, and can be passed between
 * components as a Parcelable. A download counts as complete once setFiles has run, which forces
 * progress to 100, once progress is set to exactly 100, or once an error is set.
 */
package com.raldevio.android.core.account.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadState implements Parcelable {
	private int progress;
	private Exception error;
	private List<File> files;

	public DownloadState() {

	}

	/**
	 * The value is stored unclamped. isComplete tests for exactly 100, so a value such as 101 does
	 * not count as complete.
	 */
	public void setProgress(final int progressPercentage) {
		this.progress = progressPercentage;
	}

	public int getProgress() {
		return this.progress;
	}

	public Exception getError() {
		return this.error;
	}

	public void setError(final Exception exception) {
		this.error = exception;
	}

	/**
	 * Setting the list marks the download finished even when the list is null or empty.
	 */
	public void setFiles(final List<File> files) {
		this.progress = 100;
		this.files = files;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads progress, error and files in the order writeToParcel writes them. Files are collected
	 * into a fresh list, so a state written with null files comes back with an empty list, and
	 * getFileCount returns 0 either way.
	 */
	private DownloadState(Parcel in) {
		this.progress = in.readInt();
		this.error = (Exception) in.readSerializable();
		this.files = new ArrayList<File>();
		in.readList(this.files, File.class.getClassLoader());
	}

	public static final Creator<DownloadState> CREATOR = new Creator<DownloadState>() {
		@Override
		public DownloadState createFromParcel(final Parcel in) {
			return new DownloadState(in);
		}

		@Override
		public DownloadState[] newArray(final int size) {
			return new DownloadState[size];
		}
	};

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(this.progress);
		dest.writeSerializable(this.error);
		dest.writeList(this.files);
	}


	public int getFileCount() {
		return this.files != null ? this.files.size() : 0;
	}


    public boolean isComplete() {
        // An error ends the download regardless of progress. For example, progress 40 with an
        // error set is complete.
        return this.error != null || this.progress == 100;
    }
}
