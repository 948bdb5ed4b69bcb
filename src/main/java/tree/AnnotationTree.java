package tree;

import java.util.Hashtable;
import java.util.Vector;

import tag.Annotation;

/**
 * Cette class permette d'executer les mťthodes propre a la classe Annotation.
 * 
 *
 */
public class AnnotationTree extends Tree implements InterfaceTree{
	/**
	 * Nodes are linked as first child and next brother, so the walks below recurse on children and
	 * then on brother. Stack depth grows with tree depth and with the length of each brother
	 * chain.
	 */
	Object _obj1=null;
	Object _obj2=null;
	Hashtable hTagChild;
	/**
	 * Constructeur de la class AnnotationTree.
	 * @param n noeud
	 */
	public AnnotationTree(Node n){
		super(n);		
	}
	
	/**
	 * Constructeur de la class AnnotationTree.
	 */
	public AnnotationTree(){
		super();
	}
		
	/**
	 * Permet de savoir s'il s'agit du mÍme noeud
	 * @param node1 noeud 1 
	 * @param node2 noeud 2 
	 * @return true si 'est  le mÍme noeud false sinon
	 */
	public boolean isEquals(Node node1, Node node2){	
		// Two null nodes, or two nodes without info, count as equal. Only one missing gives false.
		// A non-Annotation info raises ClassCastException here, since this method does not catch
		// it.
		Object _obj1; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}else{
			_obj1 = null; 
		}
		Object _obj2; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}else{
			_obj2 = null; 
		}
		if((_obj1 != null) && (_obj2 != null)){
			return ((Annotation)_obj1).isAnnotEquals((Annotation)_obj1, (Annotation)_obj2); 
		} else if ((_obj1 == null) && (_obj2 == null)){
			return true; 
		} else{
			return false; 
		}	
	}
	/**
	 * Permet de savoir s'il s'agit des mÍmes noeuds ‡ partir de leurs name.
	 * 
	 * @param node1 premier noeud 
	 * @param node2 deuxiËme noeud.
	 * 
	 * @return true si'il ya egalitÈ sinon false.
	 */
	public boolean isEqualsWithName(Node node1, Node node2){	
		Object _obj1; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}else{
			_obj1 = null; 
		}
		Object _obj2; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}else{
			_obj2 = null; 
		}
		if((_obj1 != null) && (_obj2 != null)){
			return ((Annotation)_obj1).isAnnotEqualsWithName((Annotation)_obj1, (Annotation)_obj2);
			
		} else if ((_obj1 == null) && (_obj2 == null)){
			return true; 
		} else{
			return false; 
		}	
	}
	
	/**
	 * Permet de savoir si un noeud et le nom donnÈ sont identiques
	 * @param node1 noeud 1
	 * @param nameAnnot nomde l'annotation 
	 * @return true s'il ya egalitÈ false sinon.
	 */
	public boolean isEqualsWithName(Node node1, String nameAnnot){	
		Object _obj1; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}else{
			_obj1 = null; 
		}
		// A null node or a node without info matches any name.
		if(_obj1!=null){
			return ((Annotation)_obj1).isAnnotEqualsWithName((Annotation)_obj1, nameAnnot); 
		} else if (_obj1 == null){
			return true; 
		} else{
			return false; 
		}	
	}
	
	/**
	 * Mathode qui determine si deux noeud sont en relation pere - fils.
	 * @param node1 pere
	 * @param node2 fils
	 * @return true s'il ya une relation pere - fils false sinon.
	 */
	public boolean isFather(Node node1, Node node2){
		Object _obj1; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}else{
			_obj1 = null; 
		}
		Object _obj2; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}else{
			_obj2 = null; 
		}
		// Unlike isEquals, a missing side gives false. Any exception from the comparison is also
		// turned into false.
		try{
			if((_obj1 != null) && (_obj2 != null)){
				return ((Annotation)_obj1).isAnnotFather((Annotation)_obj1, (Annotation)_obj2); 
			} else{
				return false; 
			}
		} catch (Exception e){
			e.getMessage();
			return false;
		}
		
	}
	
	/**
	 * Permette de savoir s'il y a insertion de caractËres.
	 * 
	 * @param node noeud.
	 * @param offset offset.
	 * @param taille nombre d'insertion.
	 */
	public void addText(Node node, int offset, int taille){		
		Object _obj1; 
		if(node!=null){
			_obj1 = node.getInfo(); 
		}else{
			_obj1 = null; 
		}
		// Exceptions from the shift are swallowed, so a failed update leaves the annotation's
		// positions unchanged without notice.
		try {
			if(_obj1!=null)
				((Annotation)_obj1).addText((Annotation)_obj1, offset, taille); 
		} catch (Exception e){
			e.getMessage();
		}
	}
	
	/**
	 * Permet de supprimer du texte.
	 * 
	 * @param tree arbre.
	 * @param node noeud.
	 * @param offset offset.
	 * @param taille nombre de caractËres ‡ supprimer. 
	 */
	public void removeText(Tree tree, Node node, int offset, int taille){
		Object _obj1; 
		if(node!=null){
			_obj1 = node.getInfo(); 
		}else{
			_obj1 = null; 
		}
		try {
			// The text is removed before debut and fin are read, so the zero-length test sees the
			// shrunk interval.
			if(_obj1!=null){
				((Annotation)_obj1).removeText((Annotation)_obj1, offset, taille);
				//Supprimer le noeud devenu vide, sauf la racine
				int debut=((Annotation)_obj1).getDebut();
				int fin=((Annotation)_obj1).getFin();
				// The root is recognised by its tag name, compared ignoring case. Any node sharing
				// that name is kept even when empty. A root without info throws, and the catch
				// below swallows it.
				String root=((Annotation)this.getRacine().getInfo()).getNameTag();
				if((debut == fin) && (!((Annotation)_obj1).getNameTag().equalsIgnoreCase(root)))						
					deleteNode(tree, node); 
			}
		} catch (Exception e){
			e.getMessage();
		}
	}
	
	/**
	 * Permet de savoir si la position de dÈbut et celle de fin dans une annotations sont Ègales.
	 * @param node
	 * @return true s'il s'agent du mÍme noeud false sinon
	 */
	public boolean isEmptyAnnot(Node node){
		Object _obj1; 
		if(node!=null){
			_obj1 = node.getInfo(); 
		}else{
			_obj1 = null; 
		}
		// A missing node, missing info or any exception all answer false.
		try {
			if(_obj1!=null){
				return ((Annotation)_obj1).isEmptyAnnot((Annotation)_obj1);
			}
		} catch (Exception e){
			e.getMessage();
		}
		return false;
	}
	
	public void updatePos(Node node, int offset){		
		Object _obj1; 
		if(node!=null){
			_obj1 = node.getInfo(); 
		}else{
			_obj1 = null; 
		}
		try {
			if(_obj1!=null)
				((Annotation)_obj1).updatePos((Annotation)_obj1, offset); 
		} catch (Exception e){
			e.getMessage();
		}
	}
		
	/**
	 *Determine si un noeud est le frËre d'un autre noeud.
	 */
	public boolean isBrother(Node node1, Node node2){
		Object _obj1=null; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}
		Object _obj2=null; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}
		try{
			if((_obj1 != null) && (_obj2 != null)){
				return ((Annotation)_obj1).isBrother((Annotation)_obj1, (Annotation)_obj2); 
			} else{
				return false; 
			}
		} catch (Exception e){
			e.getMessage();
			return false;
		}
	} 
	
	/**
	 * Determine si le noeud 1 se trouve ‡ la gauche du noeud 2.
	 * @param node1 noeud 1.
	 * @param node2 noeud 2.
	 * @return true si la position du noeud 2 est ‡ droite.
	 */
	public boolean isLesserThan(Node node1, Node node2){
		Object _obj1=null; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}
		Object _obj2=null; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}
		try{
			if((_obj1 != null) && (_obj2 != null)){
				return ((Annotation)_obj1).isLesserThan((Annotation)_obj1, (Annotation)_obj2); 
			} else{
				return false; 
			}
		} catch (Exception e){
			e.getMessage();
			return false;
		}
	} 
	
	/**
	 * Permet de savoir si le noeud se trouve ‡ gauche d'une position.
	 * @param node1 noeud.
	 * @param pos position.
	 * @return true si la pos est ‡ droite false sinon
	 */
	public boolean isPosLesserThan (Node node1, int pos){
		Object _obj1=null; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}
		try{
			if((_obj1 != null)){
				return ((Annotation)_obj1).isLesserThan((Annotation)_obj1, pos); 
			} else{
				return false; 
			}
		} catch (Exception e){
			e.getMessage();
			return false;
		}
	}
	
	/**
	 * Determine si deux noeud sont en relation de fils.
	 * @param node1 pere
	 * @param node2 fils
	 * @return
	 */
	public boolean isChildren(Node node1, Node node2){
		boolean bReturn=false;
		Object _obj1=null; 
		if(node1!=null){
			_obj1 = node1.getInfo(); 
		}
		Object _obj2=null; 
		if(node2!=null){
			_obj2 = node2.getInfo(); 
		}
		try{
			if((_obj1 != null) && (_obj2 != null)){
				bReturn = ((Annotation)_obj1).isAnnotChild((Annotation)_obj1, (Annotation)_obj2); 
			} 
		} catch (Exception e){}
		return bReturn;
	} 
	
	/**
	 * Determine si l'intervalle du noeud va inclure les positions passÈes en paramËtre.
	 * @param n noeud
	 * @param debut position de dÈbut
	 * @param fin position de fin 
	 * @return true si intervalle du noeud inclue les positions false sinon.
	 */
	public boolean isIncludeNodePos(Node n, int debut, int fin){
		// These range helpers have no catch, so a cast failure reaches the caller. Missing info
		// gives false.
		Object _obj1=null; 
		if(n!=null){
			_obj1 = n.getInfo(); 
		}
		if(_obj1!=null)
			return ((Annotation)_obj1).isPosInclude((Annotation)_obj1, debut, fin); 
		else
			return false;
	}	
	
	/**
	 * Methode qui veirife si l'intervalle d'un noeud contient une position donnÈe
	 * @param n noeud
	 * @param pos position
	 * @return true si une position fait partie de l'intervalle d'un noeud donnÈ. Sinon false.
	 */
	public boolean isPosIncludeInNode (Node n, int pos){
		Object _obj1=null; 
		if(n!=null){
			_obj1 = n.getInfo(); 
		}
		if(_obj1!=null)
			return ((Annotation)_obj1).isPosIncludeInNode((Annotation)_obj1, pos); 
		else
			return false;
	}
	
	/**
	 * Permet de comparer deux intervalles passÈs en paramËtes 
	 * @param n noeud
	 * @param debut position de dÈbut
	 * @param fin position de fin
	 * @return true si l'intervalle n s'inclut dans celui passÈ en paramËtre. Sinon false.
	 */
	public boolean isRecouvreNode(Node n, int debut, int fin){
		Object _obj1=null; 
		if(n!=null){
			_obj1 = n.getInfo(); 
		}
		if(_obj1!=null)
			return ((Annotation)_obj1).recouvre(debut, fin); 
		else
			return false;
	}
	
	/**
	 * Permet de savoir si l'intervalle d'un noeud est inclut dans celui donnÈ.
	 * @param n noeud
	 * @param debut position de dÈbut
	 * @param fin position de fin
	 * @return true si l'intervalle d'un noeud est inclut dans celui donnÈ false sinon
	 */
	public boolean isNodeIncludInPos(Node n, int debut, int fin){
		Object _obj1=null; 
		if(n!=null){
			_obj1 = n.getInfo(); 
		}
		if(_obj1!=null)
			return ((Annotation)_obj1).isNodeIncludInPos((Annotation)_obj1, debut, fin); 
		else
			return false;
	}
	
	/**
	 * Permet de savoir si la position de dÈbut du ou des noeud(s) se trouve dans un intervalle.
	 * @param n noeud
	 * @param debut position de dÈbut
	 * @param fin position fin
	 * @return true si la position de dÈbut du noeud se trouve dans l'intervalle false sinon
	 */
	public boolean isDebutNodeIncludeInInt(Node n, int debut, int fin){
		Object _obj1=null; 
		if(n!=null){
			_obj1 = n.getInfo(); 
		}
		if(_obj1!=null)
			return ((Annotation)_obj1).isDebutNodeIncludeInInt((Annotation)_obj1, debut, fin); 
		else
			return false;
	}

	/**
	 * Permet de savoir si les positions du noeud sont Ègales aux positions passÈes en paramËtre.
	 * @param n Noeud
	 * @param pos1 position de dÈbut
	 * @param pos2 position de fin
	 * @return true si les positions sont Ègales false sinon
	 */
	public boolean isPosEquals(Node n, int pos1, int pos2 ){
		Object _obj=null; 
		if(n!=null){
			_obj = n.getInfo(); 
		}
		try{
			if(_obj != null){
				return ((Annotation)_obj).isEquals((Annotation)_obj, pos1, pos2); 
			} else{
				return false; 
			}
		} catch (Exception e){
			e.getMessage();
			return false;
		}
	} 
	
	/**
	 * Cette mÈthode permet d'effectuer une recherche parmi les noeuds de l'arbre pour trouver celui 
	 * qui comprend l'intervalle et ses premiers fils.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @return un vecteur de noeuds dont le premiers est celui qui comprend l'intervalle(debut - fin) 
	 * et les fils qui sont aussi inclus‡ l'intervalle.
	 */
	public Vector searchNodeInPosition( Tree tree,Node n, int debut, int fin){
		Node current = n;
		Node found = null;
		Node nodeReturn = null;
		Vector vChild= new Vector();
		if (current != null){
                        
			// found is set only when n itself covers the range. If neither n nor any brother does,
			// nodeReturn stays null and an empty vector is returned.
			if(isIncludeNodePos(current, debut, fin)){
				found = current;	
				nodeReturn = getLastNodeInPos(tree, current.children, debut, fin, found); 					
			}else{				
				nodeReturn = getLastNodeInPos(tree, current.brother, debut, fin, found); 
			}			
		}	
		if(nodeReturn != null)
			vChild.add(nodeReturn);
		// Every child lying inside the range is added, wherever it stands among its brothers.
		if(nodeReturn != null){		
			vChild = getAllFirstChild(tree , nodeReturn.children, debut, fin, vChild); 				 
		}
		return vChild; 
	}
	
	/**
	 * Recherche le dernier noeud qui englobe l'intervalle pos1/pos2
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @param found resultat de la recherche.
	 * @return noeud recherchÈ.
	 */
	public Node getLastNodeInPos(Tree tree,Node n, int debut, int fin, Node found){		
		Node current= n;	
		if(current != null){
			// found keeps the deepest node seen so far, so a covering node is returned when none
			// of its children covers the range. Brothers of a covering node are never examined.
			if(isIncludeNodePos(current, debut, fin)){
					found = current;					
					found = getLastNodeInPos(tree,current.children, debut, fin, found); 					
					
			}else{				
				found = getLastNodeInPos(tree,current.brother, debut, fin, found); 
			}			
		}
		return found; 
	}
	
	/**
	 * Cette mÈthode permet de rÈcupÈrer les petits fils d'un noeud ‡ partir d'un indice de dÈbut et de
	 * fin.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @param nodes cette varible est un vecteur qui va contenir les noeuds recherchÈes.
	 * @return un vecteur qui va contenir les noeuds recherchÈes( ie les anotations ventillÈes dans la
	 * zone de selection).
	 */
	private Vector getAllFirstChild(Tree tree, Node n, int debut, int fin, Vector nodes ){
		Node current= n;	
		Node found = n;
		if(current != null){
			if(isNodeIncludInPos(current, debut, fin)){
				nodes.add(current);				
			}	

			// Each brother is tested in turn, so one outside the range does not end the walk.
			getAllFirstChild(tree, current.brother, debut, fin, nodes); 

		}
		return nodes;
	}
	
	/**
	 * Cette mÈthode permet de rÈcupÈrer les noeuds inclus dans l'intervalle donnÈ.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @param nodes cette varible est un vecteur qui va contenir les noeuds recherchÈes.
	 * @return un vecteur qui va contenir les noeuds recherchÈes( ie les noeuds inclus dans
	 * l'intervalle).
	 */
	public Vector getAllNodeIncludeInPos(Tree tree, 
			Node n , int debut, int fin, Vector nodes){
		Node current= n;
		if(current != null){
			// Every node is visited in pre-order, so the result is in document order. It also
			// holds nodes inside the range whose ancestors are not.
			if(isNodeIncludInPos(current, debut, fin)){
				nodes.add(current);
			}								 			
			getAllNodeIncludeInPos(tree, current.children, debut, 
					fin, nodes);				
			getAllNodeIncludeInPos(tree,current.brother, debut, 
					fin, nodes); 
			
		}
		return nodes;
	}
	
	/**
	 * Permet de savoir s'il y a une annotation qui englobe l'intervalle donnÈ en paramËtre.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @return true s'il y a un noeud qui englobe l'intervalle. Sinon false.
	 */
	public boolean PosRecouvreTree(Tree tree, Node n, int debut, int fin){		
		boolean bRecouvre=false;
		Node current= n;	
		if(current != null){
			// A node that covers the range ends the search there, without looking at its children
			// or brothers.
			if(isRecouvreNode(current, debut, fin)){
				bRecouvre = true;
			}else{	
				bRecouvre = PosRecouvreTree(tree, current.children, debut, fin);
				if(!bRecouvre)
					bRecouvre = PosRecouvreTree(tree,current.brother, debut, fin);				
			}			
		}
		return bRecouvre;
	}
	
	/**
	 * Permet de savoir si les positions d'un son ou ses fils englobst la selection.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param debut position de dÈbut.
	 * @param fin position de fin.
	 * @return true s'il exite une annotation qui englobe la selection.
	 */
	public boolean PosRecouvreNode(Tree tree, Node n, int debut, int fin, boolean bRecouvre){		
		Node current= n;	
		if(current != null){
			// Only one path is followed. The children are entered only when the first child covers
			// the range, and the brother only when the brother does. Otherwise the incoming
			// bRecouvre is returned unchanged.
			if(isRecouvreNode(current, debut, fin)){
				bRecouvre = true;
			}else if(isRecouvreNode(current.children, debut, fin)){					
				bRecouvre=PosRecouvreNode(tree, current.children, debut, fin, bRecouvre);				
				
			}else if(isRecouvreNode(current.brother, debut, fin)){	
				bRecouvre=PosRecouvreNode(tree,current.brother, debut, fin, bRecouvre);				
			}			
		}
		return bRecouvre;
	}
	
	/**
	 * Recherche le premier noeud dont la position(debut et fin) contient la position 
	 * gÈnÈralement celle du caret.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param pos position.
	 * @param nodeReturn cette variable de type noeud va contenir le noeud recherchÈ lorsque la recherche
	 * aboutie.
	 * @return un noeud dont la position(debut et fin) contient la position du caret.
	 */
	public Node searchNodeinTree(Tree tree, Node n, int pos, Node nodeReturn){
		Node current= n;	
		boolean bFind=false;
		if((current != null) && (!bFind)){
			// A node containing pos is kept and its children are searched. Its brothers are not,
			// so the deepest containing node on the first matching branch wins.
			if(isPosIncludeInNode(current, pos)){				
					nodeReturn = current;
					bFind = true;
					nodeReturn = searchNodeinTree(tree, current.children, pos, nodeReturn); 					
			}else{				
				nodeReturn = searchNodeinTree(tree, current.brother, pos, nodeReturn); 
			}			
		}
		return nodeReturn; 
	}
	
	/**
	 * Permet de rÈcupÈre l'ensemble des noeuds dont la position commence au dÈbut et se termine ‡ la fin
	 * (pos1/pos2)
	 * @param tree arbre.
	 * @param n noeud.
	 * @param pos1 position de dÈbut.
	 * @param pos2 position de fin.
	 * @param nodes cette variable est un vecteur qui va contenir l'ensemle des noeuds. 
	 * @return un vecteur de noeuds. 
	 */
	public Vector getAllNodeInPos(Tree tree, 
			Node n, int pos1, int pos2, Vector nodes){
		Node current= n;
		
		if(current != null){
			if(isIncludeNodePos(current, pos1, pos2)){							
					nodes.add(current);					
					getAllNodeInPos(tree, current.children, pos1, pos2, nodes); 					
			}else{	
				getAllNodeInPos(tree, 
						current.brother, pos1, pos2, nodes); 
			}			
		}
		
		return nodes; 
	}
	
	/**
	 * Permet de rÈcupÈrer tous les noeuds d'un arbre.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param nodes cette variable est un vecteur de noeuds.
	 * @return un vecteur de noeuds.
	 */
	public Vector getAllNode(Tree tree, 
			Node n, Vector nodes){
		Node current= n;
		
		if(current != null){
				nodes.add(current);
				
				getAllNode(tree, current.children, nodes);							

				getAllNode(tree, 
						current.brother, nodes);				
			
		}
		
		return nodes; 
	}
	
	
	/**
	 * Methode qui permet de retrouver le noeud dont la clÈ correspond a un index de ligne du document au format xml.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param index index recherchÈ.
	 * @param nodeReturn variable.
	 * @return noeud.
	 */
	public Node xmlLineToNode(Tree tree, Node n, int index, Node nodeReturn){
		Node current= n;
		int nbChild=0;
		if(current != null){
			// This relies on keys growing in pre-order, so that every key in a node's subtree is
			// below its brother's key. Example: key 3, brother key 8, index 5 goes into the
			// children, while index 9 goes to the brother.
			if( current.getKey()==index){
				nodeReturn = current;										
			}else if(current.brother!=null){						
				if(index>= current.brother.getKey()){										
						nodeReturn = xmlLineToNode(tree, current.brother, index, nodeReturn);															
				}else{
					nodeReturn = xmlLineToNode(tree, current.children, index, nodeReturn);			
				}
			}else{				
					nodeReturn = xmlLineToNode(tree, current.children, index, nodeReturn);					
			}	
		}
		return nodeReturn;
	}
	
	/**
	 * Methode qui permet de convertir la position du caret en un id qui correspond a une position dans le document au format xml.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param pos position du caret.
	 * @return Id/index ou la position du caret.
	 */
	public int nodeToXmlLine(Tree tree, Node n, int pos){
		Node nodePos=null;
		nodePos= searchPosInTree(tree, n, pos, nodePos);
		// -1 means no node contains pos.
		if(nodePos!=null)
			return nodePos.getKey();
		else
			return -1;
	}
	
	/**
	 * Permet de rechercher un noeud Ètant donnÈ sa position.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param pos position.
	 * @param nodeReturn variable.
	 * @return noeud recherchÈ.
	 */
	public Node searchPosInTree(Tree tree, Node n, int pos, Node nodeReturn){
		Node current= n;	
		// The walk stops at the first node for which isPosLesserThan holds, without visiting its
		// children or brothers.
		if((current != null) && 
				(!isPosLesserThan(current ,pos))){
			if(isPosIncludeInNode(current, pos)){									
					nodeReturn = current;
					nodeReturn = searchPosInTree(tree, current.children, pos, nodeReturn); 											
			}else{	
				nodeReturn = searchPosInTree(tree, current.brother, pos, nodeReturn); 
			}			
		}
		return nodeReturn; 
	}
	
	/**
	 * permet de crÈer un sous - arbre Ètant donnÈ une liste d'annotations .
	 * @param tree arbre.
	 * @param v vecteur de noeuds(ie les annotation).
	 * @return un nouvel de type AnnotaionTree de type AnnotationTree qui contient les annotations passÈes en paramËtre.
	 */
	public AnnotationTree createUnderTree (AnnotationTree tree, Vector v, int start, 
			int end, boolean selectPartial){
		int cpt =0;
		for (int i=0; i< v.size();i++){
			Node n = (Node)v.get(i);
			Annotation annot = (Annotation) n.getInfo();
			int lgAnnot = annot.getFin() - annot.getDebut();
			int newStart, newEnd=0;
			
			
			// Positions are rebased on start and clamped at 0. Example: start 10, end 30,
			// annotation 15 to 40 gives 5 to 30, or 5 to 20 with selectPartial. An annotation 5 to
			// 12 gives 0 to 2.
			if((annot.getDebut()- start) < 0)
				newStart = 0;
			else
				newStart = annot.getDebut()- start;
			
			// With selectPartial, a clone that runs past end is cut at end minus start.
			if(selectPartial && annot.getFin() > end)
				newEnd = end - start;
			else
				newEnd = annot.getFin() - start;			
			
			// on clone l'annotation en changent ses position de dÈbut et de fin
			Annotation annotClone = annot.cloneAnnotation(newStart, newEnd);
						
			Node nodeClone=n.cloneNode(n, annotClone);
			
			// cloneNode copies the source links, so they must be cleared after cloning. Otherwise
			// insertNode would receive a node still pointing into the source tree. Key 0 is then
			// replaced by initKey.
			nodeClone.setBrother(null);
			nodeClone.brother=null;
			nodeClone.children=null;		
			nodeClone.setKey(0);			
			tree.insertNode(tree, nodeClone);
		}
		// Keys are renumbered from 0 only once all nodes are inserted, so insertion order does not
		// decide the final keys.
		tree.initKey(tree, tree.getRacine(), cpt);
		return tree;
	}
	
	
	/**
	 *  permet de crÈer un sous - arbre Ètant donnÈ une liste d'annotations .
	 * @param tree arbre.
	 * @param vAnnot vecteur qui contient la liste d'annotations sur lesquelles on doit crÈer le sous - arbre.
	 * @return tree Nouvel arbre crÈÈ
	 */
	public AnnotationTree createUnderTree (AnnotationTree tree, Vector vAnnot){
		int cpt =0;
		for (int i=0; i< vAnnot.size();i++){
			Node n = (Node)vAnnot.get(i);
			Annotation annot = (Annotation) n.getInfo();
			
			// The clone keeps the same Annotation object. Position changes made through either
			// tree are seen by both.
			Node nodeClone=n.cloneNode(n, annot);				
			
			nodeClone.setBrother(null);
			nodeClone.brother=null;
			nodeClone.children=null;		
			nodeClone.setKey(0);			
			tree.insertNode(tree, nodeClone);
		}
		
		tree.initKey(tree, tree.getRacine(), cpt);
		
		return tree;
	}
	
	
	/**
	 * Permet demettre a jour les positions de toutes les annotations presentent 
	 * dans l'arbre.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param offset position du caret.
	 */
	public void updatePosAnnotation(AnnotationTree tree, Node n, int offset){
		Node current= n;	
		if(current != null){
			// Each node is shifted before its children and then its brothers, so every node in the
			// chain is updated once.
			updatePos(current, offset);
			updatePosAnnotation(tree, current.children, offset); 					
			updatePosAnnotation(tree, current.brother, offset); 	
		}
	}
	
	/**
	 * Cette mÈthode permette de rÈcupÈrer les premiers fils d'un noeud inclus dans un intervalle.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param start position de dÈbut.
	 * @param end position de fin.
	 * @param nodeReturn noeud a retourner.
	 * @return un noeud.
	 */
	public Node getAllFirstChildIncludInPos(AnnotationTree tree, Node n, int start, int end, Node nodeReturn){
		Node current= n;	
		if(current != null){
			// A node inside the range is returned without descending. Otherwise a hit among the
			// brothers replaces a hit among the children, so the last top-most match in pre-order
			// wins.
			if (isNodeIncludInPos(current, start, end))
				nodeReturn = current;	
			else {
				nodeReturn = getAllFirstChildIncludInPos(tree, 
						current.children, start, end, nodeReturn);
				nodeReturn = getAllFirstChildIncludInPos(tree, 
						current.brother, start, end, nodeReturn);				
			}				
		}
		return nodeReturn; 
	}
	
	
	/**
	 * Cette mÈthode permet de mettre ‡ jour la position de tous les noeuds si on insert
	 * du texte.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param offset ce parametre est un entier qui represente la position oÚ nous avons fait l'insertion.
	 * @param taille taille.
	 */

	public void insertUpdate(AnnotationTree tree, Node n, int offset, int taille){
		Node current= n;	
		if(current != null){
			// Every node gets the same offset and size. Each Annotation decides for itself whether
			// it is affected.
			addText(current , offset, taille );
			insertUpdate(tree, current.children, offset, taille); 					
			insertUpdate(tree, current.brother, offset, taille); 	
		}
	}
	
	/**
	 * Cette mÈthode permet de mettre ‡ jour la position de tous les noeuds si on suprrime
	 * du texte.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param offset ce parametre est un entier qui represente la position oÚ nous avons fait la suppression.
	 * @param taille taille.
	 */
	public void removeUpdate(AnnotationTree tree, Node n, int offset, int taille){
		Node current= n;	
		if(current != null){
			// removeText may call deleteNode on current before its children and brother fields are
			// read here.
			removeText(tree, current , offset, taille );
			removeUpdate(tree, current.children, offset, taille); 					
			removeUpdate(tree, current.brother, offset, taille); 	
		}
	}
	
	/**
	 * Cette mÈthode permet de rechercher le premier noeud dont la position est Ègales ‡  la position
	 * passÈe en paramËtre.
	 * @param tree arbre.
	 * @param n noeud.
	 * @param start position de dÈbut.
	 * @param end position de fin.
	 * @param nodeReturn noeud a retourner.
	 * @return un noeud.
	 */
	public Node getNodeEqualsPos(AnnotationTree tree, Node n, int start, int end, Node nodeReturn){
		Node current= n;	
		if(current != null){
			// The first match in pre-order is returned. Children are searched before brothers, and
			// brothers only when the children gave nothing.
			if (isPosEquals(current, start, end))
				nodeReturn = current;	
			else {
				nodeReturn = getNodeEqualsPos(tree, current.children, start, end, nodeReturn);
				if(nodeReturn == null)
					nodeReturn = getNodeEqualsPos(tree, current.brother, start, end, nodeReturn);				
			}				
		}
		return nodeReturn; 
	}
	
	/**
	 * Cette fonction permet de recupÈrer un noeud si on connait ces position et son nom.
	 * @param tree Arbre
	 * @param n  noeud
	 * @param start position de dÈbut
	 * @param end position de fin
	 * @param nameNode nom à rechercher
	 * @param nodeReturn noeud à retourner
	 * @return noeud récuperé
	 */
	public Node getNodeEqualsToName(AnnotationTree tree, Node n, int start, int end, 
			String nameNode, Node nodeReturn){
		Node current= n;	
		if(current != null){
			// A node without info fails isPosEquals, so the name test's match-anything rule for
			// null info never selects it.
			if (isPosEquals(current, start, end) && isEqualsWithName(current , nameNode)){
				nodeReturn = current;	
			}else {
				nodeReturn = getNodeEqualsToName(tree, current.children, start, end, nameNode, nodeReturn);
				if(nodeReturn == null)
					nodeReturn = getNodeEqualsToName(tree, current.brother, start, end, nameNode, nodeReturn);				
			}				
		}
		return nodeReturn; 
	}
}
