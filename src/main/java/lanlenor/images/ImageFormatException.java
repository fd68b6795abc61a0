package lanlenor.images;

import lanlenor.common.LANLENORException;

public class ImageFormatException extends LANLENORException {

    public ImageFormatException(Throwable _child) {
        super(_child);
    }

    public ImageFormatException(String s) {
        super(s);
    }

    /**
     * This message is used when Consumer reports an aborted or failed load.
     */
    public ImageFormatException() {
        super("exception consuming image");
    }


}
