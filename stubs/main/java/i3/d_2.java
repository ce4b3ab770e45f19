/* Stand-in for the services' completion listener (i3.d_2 as the files name it). */
package i3;

public interface d_2<T> {
    void a(h_2<T> task);
}
