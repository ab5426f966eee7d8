package q3;

/**
 * Cancels the work it stands for.
 */
public interface c_2 {
    void dispose();
}
