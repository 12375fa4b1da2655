package unnamed;

/**
 * This class is an Exception for Xml parsing.
 * <p>
 * It will be thrown when an incorrect xml structure is detected.
 * 
 */

public final class XmlException extends Exception {

    public Throwable detail;

    public XmlException(String message, XmlReader p, Throwable st) {
        // Joins the message, the parser position and the cause, skipping any that are null.
        super((message == null ? "" : message + " ")
                + (p == null ? "" : "(position:" + p.getPositionDescription() + ") ")
                + (st == null ? "" : "caused by: " + st));
        this.detail = st;
    }

    public final void printStackTrace() {
        if (this.detail == null) {
            super.printStackTrace();
        } else {
            // Holding the lock keeps the heading and the nested trace together for other writers
            // that also lock System.err.
            synchronized (System.err) {
                System.err.println(super.getMessage()
                        + "; nested exception is:");
                this.detail.printStackTrace();
            }
        }
    }
}
