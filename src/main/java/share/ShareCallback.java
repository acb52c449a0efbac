package share;

/**
 * What the caller of the share sheet does for each of its forum items.
 */
public interface ShareCallback {
    /**
     * Every method is abstract, so an implementer provides all eleven.
     */
    void onAction1();

    void onAction4();

    void onAction7(int value);

    void onAction10();

    void onAction11();

    void onAction12(int value);

    void onAction13(int value);

    void onAction14();

    void onAction15();

    void onAction19();

    void onAction20();
}
