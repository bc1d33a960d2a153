/**
 * Mutable pair of integer x and y coordinates, set by the constructor.
 */
public class Point {
    
    int x;
    int y;

    public Point(int x, int y) {
        this.x=x;
        this.y=y;
    }
    
}
