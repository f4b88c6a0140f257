/*
 * Holds the id of an uploaded file, kept for the leave form.
 */
package com.jaldatra.fitbutler.ViewModel;

public class UploadFileModel {
    public int id;
}
