/* Stand-in for the services' failure listener (i3.e_2 as the files name it). */
package i3;

public interface e_2 {
    void e(Exception exception);
}
