/* Stand-in for the services' success listener (i3.f_2 as the files name it). */
package i3;

public interface f_2<T> {
    void a(T result);
}
