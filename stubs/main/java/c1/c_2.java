/* Stand-in for the ad service's initialisation listener (c1.c_2 as the files name it). */
package c1;

public interface c_2 {
    void a(b_2 status);
}
