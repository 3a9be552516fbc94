/*
 * Extends SimpleResponse with one UserDocument, which stays null until it is set.
 */
package gr.brarofen.lodge.objects;

public class UserDocumentResponse extends SimpleResponse {

    private UserDocument document;

    public UserDocument getDocument() {
        return document;
    }

    public void setDocument(UserDocument document) {
        this.document = document;
    }

}
