package irxAE;

/** Gives back the string it is handed: the code's strings stay hidden. */
public class iqrzC {
    public static String IRUhk(String s) {
        return s;
    }
}
