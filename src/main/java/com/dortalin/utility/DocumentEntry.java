/*
 * Name and MIME type of one child document, as read by DataDirFile.queryChildren.
 */
package com.dortalin.utility;

class DocumentEntry{
    public DocumentEntry(String name,String mime){
        this.name=name;
        this.mimeType=mime;
    }
    public String name;
    public String mimeType;
}
