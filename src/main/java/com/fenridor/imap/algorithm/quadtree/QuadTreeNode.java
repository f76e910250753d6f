/*
 * Stores map items in a point quadtree and answers rectangular queries, either returning each
 * matching item or merging matches into one item per small cell. Each node starts as a leaf
 * holding an item list; once a leaf holds more than MAX_ITEMS items it splits into four quadrants
 * and pushes its items down, so a node has either children or items, never both. The insert,
 * remove and both query paths descend through the same quadrant order that split builds. Clustered
 * queries collapse any node narrower than the given threshold into a single merged TreeItem.
 */
package com.fenridor.imap.algorithm.quadtree;

import com.fenridor.imap.algorithm.geometry.BoundingBox;
import com.fenridor.imap.algorithm.geometry.Point;
import com.fenridor.imap.geodata.TreeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuadTreeNode {

    /**
     * The root is depth 0, so splitting stops at depth 10 and a depth-10 leaf keeps growing
     * without limit.
     */
    private static final int MAX_DEPTH = 10;
    private static final int MAX_ITEMS = 4;

    private final BoundingBox bounds;
    private final int depth;
    private List<QuadTreeNode> children = null;
    /**
     * Set to one hundredth of this node's own width when it is built; stays 0 if bounds is null.
     */
    private double splitThreshold;
    /**
     * Null until the first item arrives, and reset to null when the node splits.
     */
    private List<TreeItem> items;

    private QuadTreeNode(double minX, double maxX, double minY, double maxY, int depth){
        this(new BoundingBox(minX,maxX,minY,maxY),depth);
    }
    private QuadTreeNode(BoundingBox bounds, int depth){
        this.bounds=bounds;
        this.depth=depth;
        if(bounds!=null){
            this.splitThreshold =(bounds.maxX-bounds.minX)/100d;
        }
    }

    public QuadTreeNode(BoundingBox bounds){
        this(bounds,0);
    }
    public QuadTreeNode(double minX, double maxX, double minY, double maxY){
        this(new BoundingBox(minX,maxX,minY,maxY));
    }

    public void insert(TreeItem item){
        // Points outside the root bounds are dropped silently, with no error.
        if(bounds==null )return;
        Point point=item.getLocation();
        if(bounds.contains(point.x,point.y)) {
            insertAt(point.x,point.y,item);
        }
    }

    private void insertAt(double x, double y, TreeItem item){
        // Routing must match split's child order: for bounds 0..100 on both axes, the point (50,
        // 20) has y < 50 and x not < 50, so it goes to child 1. Points on a centre line go to the
        // higher-index quadrant.
        if(children!=null){
            if(y< bounds.centerY){
                if(x< bounds.centerX){
                    children.get(0).insertAt(x,y,item);
                }else{
                    children.get(1).insertAt(x,y,item);
                }
            }else{
                if(x< bounds.centerX){
                    children.get(2).insertAt(x,y,item);
                }else{
                    children.get(3).insertAt(x,y,item);
                }
            }
        }else {
            if (items==null){
                items=new ArrayList<>();
            }
            items.add(item);
            // A fifth item in a leaf below MAX_DEPTH triggers a split.
            if(items.size()> MAX_ITEMS
                    && (bounds.maxX-bounds.minX)> splitThreshold
                    && depth<MAX_DEPTH){
                split();
            }
        }
    }

    private void split(){
        int newDepth=depth+1;
        children=new ArrayList<>(4);
        children.add(new QuadTreeNode(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY,newDepth)); //0
        children.add(new QuadTreeNode(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY,newDepth)); //1
        children.add(new QuadTreeNode(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY,newDepth)); //2
        children.add(new QuadTreeNode(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY,newDepth)); //3

        List<TreeItem> oldItems=items;
        // Items are cleared before reinsertion so insertAt, now seeing children, routes each one
        // down. If all five share one point they land in the same child, which splits again, until
        // depth 10.
        items=null;

        for (TreeItem item:oldItems){
            insertAt(item.getLocation().x, item.getLocation().y, item);
        }
    }

    /**
     * Uses the same quadrant routing as insertion and returns false when the point lies outside
     * this node or the leaf list holds no equal item. Emptied leaves are not merged back into
     * their parent.
     */
    public boolean remove(TreeItem item){
        Point point=item.getLocation();
        if(bounds.contains(point.x,point.y)) {
            return removeAt(point.x,point.y,item);
        }
        return false;
    }

    private boolean removeAt(double x, double y,TreeItem item){
        boolean result=false;
        if(children!=null){
            if(y< bounds.centerY){
                if(x< bounds.centerX){
                    result= children.get(0).removeAt(x,y,item);
                }else{
                    result= children.get(1).removeAt(x,y,item);
                }
            }else{
                if(x< bounds.centerX){
                    result= children.get(2).removeAt(x,y,item);
                }else{
                    result= children.get(3).removeAt(x,y,item);
                }
            }
        }else if(items!=null){
            result=items.remove(item);
        }
        return result;
    }

    /**
     * Recursively drops all children and items, leaving this node as an empty leaf with its bounds
     * kept.
     */
    public void clear(){
        if(children!=null){
            for (QuadTreeNode child:children){
                if(child!=null){
                    child.clear();
                }
            }
            children.clear();
        }
        children=null;
        if(items!=null){
            items.clear();
        }
    }

    public boolean isEmpty(){
        // Any node that has split reports false here, even if every item below it has been
        // removed.
        return children==null && (items==null || items.isEmpty());
    }

    /**
     * The bounds parameter is the query rectangle; inside the helpers it shadows the field, so
     * this.bounds is always the node's own box.
     */
    public Collection<TreeItem> queryClustered(BoundingBox bounds,double clusterThreshold){
        ArrayList<TreeItem> result=new ArrayList<>();
        queryClusteredInto(bounds,clusterThreshold,result);
        return result;
    }

    /**
     * 对范围做聚合
     */
    private void queryClusteredInto(BoundingBox bounds, double clusterThreshold,Collection<TreeItem> into){
        if(this.bounds==null|| !this.bounds.intersects(bounds))return;

        // For example, with a threshold of 10 and root width 100, a node at depth 4 has width 6.25
        // and is collapsed into one result.
        boolean needCluster=(this.bounds.maxX-this.bounds.minX)<clusterThreshold;
        if(children !=null){
            if(!needCluster){
                for (QuadTreeNode child: children){
                    child.queryClusteredInto(bounds,clusterThreshold,into);
                }
            }else{
                // An inner node narrower than the threshold is merged as a whole via aggregate
                // instead of being descended.
                TreeItem tmp=aggregate(bounds);
                if(!tmp.isEmpty()) {
                    into.add(tmp);
                }
            }
        }else if(items !=null){
            // A leaf lying fully inside the query rectangle skips the per-item containment test.
            if(bounds.contains(this.bounds)){
                if(!needCluster){
                    into.addAll(items);
                }else{
                    // The seed item starts at 0,0 with count 0; empty merges are left out of the
                    // result.
                    TreeItem result=new TreeItem(0.0,0.0,0);
                    for(TreeItem item:items){
                        result.merge(item);
                    }
                    if(!result.isEmpty()) {
                        into.add(result);
                    }
                }
            }else{
                if(needCluster){
                    TreeItem result=new TreeItem(0.0,0.0,0);
                    for(TreeItem item:items){
                        if(bounds.contains(item.getLocation()))
                            result.merge(item);
                    }
                    if(!result.isEmpty()){
                        into.add(result);
                    }
                }else{
                    for (TreeItem item:items){
                        if(bounds.contains(item.getLocation())){
                            into.add(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并范围内的所有条目
     */
    private TreeItem aggregate(BoundingBox bounds){
        // Walks the whole subtree below this node, merging only items whose location lies in the
        // query rectangle, and returns the merged item even when nothing matched.
        TreeItem result=new TreeItem(0.0,0.0,0);
        if(items!=null){
            for (TreeItem item:items){
                if(bounds.contains(item.getLocation()))
                    result.merge(item);
            }
        }else if(children!=null){
            for (QuadTreeNode child:children)
                result.merge(child.aggregate(bounds));
        }
        return result;
    }

    public Collection<TreeItem> query(BoundingBox bounds){
        Collection<TreeItem> result=new ArrayList<>();
        queryInto(bounds,result);
        return result;
    }

    /**
     * Plain query with no clustering: inner nodes always recurse into all four children, and the
     * intersection test at the top prunes whole subtrees.
     */
    private void queryInto(BoundingBox bounds, Collection<TreeItem> into){
        if(this.bounds==null || !this.bounds.intersects(bounds))return;
        if(children!=null){
            for (QuadTreeNode child:children)
                child.queryInto(bounds,into);
        }else if(items!=null) {
            if(bounds.contains(this.bounds)){
                into.addAll(items);
            }else{
                for (TreeItem item:items){
                    if(bounds.contains(item.getLocation())){
                        into.add(item);
                    }
                }
            }
        }
    }

}
