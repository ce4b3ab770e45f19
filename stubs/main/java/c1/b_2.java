/* Stand-in for the ad service's initialisation status (c1.b_2 as the files name it). */
package c1;

public class b_2 {
}
